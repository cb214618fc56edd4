package fr.valnodor.aoc2.data.purchaseHistory

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** A customer's orders (details, products, parcel tracking, in-store tickets) and offers banner, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseHistoryStandInTest {

    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
    /**
     * Lazy, so the repository is resolved on first use, after setup has logged in.
     */
    private val repository by lazy { get<PurchaseHistoryRepository>(PurchaseHistoryRepository::class.java) }
    /**
     * Shared queue of answers, oldest first; every callback of the object below appends here.
     */
    private val answers = mutableListOf<String>()

    /** Each answer of the repositories, or "error <code>" for a refusal. */
    private val callBack = object : PurchaseHistoryRepository.OrderDetailsCallback, PurchaseHistoryRepository.OrderRelatedProductsCallback,
            PurchaseHistoryRepository.InstoreOrdersCallBack, OrderTrackingRepository.OrderTrackingCallBack {
        override fun onAnyOrderDetails() {}
        override fun onReceivedOrderDetails(orderDetails: String) { answers += orderDetails }
        // Order detail and in-store refusals keep only the HTTP code, so a 403 reads as "error
        // 403".
        override fun onErrorOrderDetails(error: Throwable) { answers += "error ${(error as HttpException).code()}" }
        override fun onAnyRelatedProducts() {}
        override fun onReceivedRelatedProducts(products: String) { answers += products }
        // Related-product and tracking errors record the whole exception text instead.
        override fun onErrorRelatedProducts(error: Throwable) { answers += "error $error" }
        override fun onAnyInstoreOrders() {}
        override fun onReceivedInstoreOrders(ordersAsString: String) { answers += ordersAsString }
        override fun onErrorInstoreOrders(throwable: Throwable) { answers += "error ${(throwable as HttpException).code()}" }
        // The map of order number to tracking JSON is stored in Map.toString form, such as
        // {SA000101=...}.
        override fun onReceivedOrderTracking(orderTrackNumbersJsonStringsResponses: Map<String, String>) { answers += orderTrackNumbersJsonStringsResponses.toString() }
        override fun onErrorOrderTracking(error: Throwable, ordersTrackNumbersList: List<String>) { answers += "error $error" }
        override fun onAnyOrderTracking() {}
    }

    @Before
    fun laylaLoggedIn() {
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
    }

    /**
     * Waits until an answer is queued and takes it, so each call consumes exactly one answer.
     */
    private fun next(): String = StandIn.await { answers.removeFirstOrNull() }

    @Test
    fun anOrderGivesItsDetailsItsProductsAndItsParcelTracking() {
        repository.loadOrderDetails(callBack, "SA000101")
        // Each request's answer is taken before the next request goes out, so details and products
        // cannot swap places.
        val details = next()
        repository.loadProductsDetails(callBack, listOf("P1000", "P2000"))
        val products = next()
        // Tracking is requested here but read only after the first two assertions.
        get<OrderTrackingRepository>(OrderTrackingRepository::class.java).loadOrderTracking(callBack, listOf("SA000101"))

        assertTrue(details, details.contains("\"order_no\":\"SA000101\"") && details.contains("\"order_total\":178.0"))
        // Both products must be in the answer: a count of 2 and one product's name.
        assertTrue(products, products.contains("\"count\":2,") && products.contains("Oud Eau de Parfum 50 ml"))
        val tracking = next()
        assertTrue(tracking, tracking.startsWith("{SA000101=") && tracking.contains("\"status\":\"delivered\""))
    }

    @Test
    fun theInStoreTicketsOfTheCustomersCardAreGivenWithTheirAmount() {
        repository.loadInstoreOrders(callBack, "7001000100")

        val tickets = next()
        // The ticket number and its amount of 509.0 must be in the answer for this card.
        assertTrue(tickets, tickets.contains("\"TicketNumber\":\"T-4471\"") && tickets.contains("\"Amount\":509.0"))
    }

    @Test
    fun anotherCustomersOrderAndCardAreRefused() {
        repository.loadOrderDetails(callBack, "SA000120")
        // Both requests go out before either answer is read. Both refusals give the same string,
        // so their arrival order does not matter.
        repository.loadInstoreOrders(callBack, "7001000200")

        assertEquals(listOf("error 403", "error 403"), listOf(next(), next()))
    }

    @Test
    fun theOffersPageHasItsBeautyDealsBanner() {
        // getBeautyBannerOffers returns a nullable stream; blockingFirst waits for the first
        // banner.
        val banner = get<MyOffersRepository>(MyOffersRepository::class.java).getBeautyBannerOffers()!!.blockingFirst()

        assertEquals("Beauty deals", banner.name)
        assertEquals("app://offers", banner.cCtaURL)
    }
}
