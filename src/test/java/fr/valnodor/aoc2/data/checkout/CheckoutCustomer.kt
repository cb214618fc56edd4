package fr.valnodor.aoc2.data.checkout

import com.google.gson.Gson
import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.account.RegisterUserServiceCall
import fr.valnodor.aoc2.data.account.authentication.remote.RNCustomerData
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.TokenUtils
import org.junit.Assert.assertEquals
import org.koin.java.KoinJavaComponent.get
import java.util.UUID

/**
 * A customer registered for one test, with the address "Home" in Riyadh and a basket of one
 * lipstick (89) and two mascaras (2 x 35): 159 SAR, delivered by the market's default method
 * (standard, 25) until another is chosen. Rx runs on the test thread.
 */
class CheckoutCustomer {
    val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    val basketRepository = get<BasketRepository>(BasketRepository::class.java)
    val email = "k${UUID.randomUUID()}@example.com"
    val customerId: String
    val basketId: String

    init {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        val customer = Gson().fromJson("""{"email":"$email","login":"$email","first_name":"Test"}""", RNCustomerData::class.java)
        get<RegisterUserServiceCall>(RegisterUserServiceCall::class.java).register(customer, RNFormData(password = PASSWORD)).blockingFirst()
        StandIn.logIn(preferences, email, PASSWORD)
        val login = get<AuthenticationServiceCallUser>(AuthenticationServiceCallUser::class.java).login(email, PASSWORD).blockingFirst()
        customerId = TokenUtils.retrieveCustomerIdFromToken(login.headers()["Authorization"]!!)!!
        preferences.customerId = customerId
        get<AccountSettingsServiceCall>(AccountSettingsServiceCall::class.java).addUserAddress(customerId,
                RNUserAddress("Home", true, "Test", "Customer", "1 King Fahd Road", city = "Riyadh", countryCode = "SA")).blockingFirst()
        StandIn.rxOnTestThread()
        basketId = add(ProductToAddToBasketData("P1000", 1, null), ProductToAddToBasketData("P4000", 2, null)).basketId
    }

    /** Adds the products to the customer's basket; the basket as the stand-in answered. */
    fun add(vararg products: ProductToAddToBasketData): RemoteBasket {
        var added: RemoteBasket? = null
        basketRepository.getOrCreateBasketThenAddMultipleProducts(object : BasketRepository.MultipleProductsAddedToBasketCallback {
            override fun onMultipleProductsAddingSuccessful(remoteBasket: RemoteBasket) { added = remoteBasket }
            override fun onBasketError(httpErrorFault: HttpErrorFault) {}
            override fun onMultipleProductsAddingFailed(throwable: Throwable) {}
            override fun onAnyMultipleProductsAdding() {}
        }, products.toList())
        return StandIn.await { added }
    }

    /** The basket as the stand-in holds it now, which the repository then holds too. */
    fun basket(): RemoteBasket = basketRepository.syncBasket().blockingFirst().let { basketRepository.remoteBasket }

    companion object {
        private const val PASSWORD = "jasmine-2026"
    }
}
