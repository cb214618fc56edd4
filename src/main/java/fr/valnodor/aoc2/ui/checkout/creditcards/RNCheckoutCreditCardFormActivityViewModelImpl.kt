/*
 * Handles the card form's add-payment-instrument action from React Native. performAction sends
 * that action to addPaymentInstrument. That method stores the bridge callback, parses the JSON
 * input, gathers the basket id, customer id and existing instrument ids, and then asks the
 * repository to add the card with this object as callback. On success, the basket's instruments
 * are updated and a JSON reply is built. For a permanent card the reply carries the customer
 * instrument; otherwise the card is first stored in the encrypted local list. On failure, the
 * error JSON goes back instead. bridgeHandler and isPermanentCreditCard are set by each request
 * and read by its callbacks.
 */
package fr.valnodor.aoc2.ui.checkout.creditcards

import android.app.Application

import com.facebook.react.bridge.Callback
import com.google.gson.Gson

import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.basket.remote.CountryCode
import fr.valnodor.aoc2.data.basket.remote.OrderAddress
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.basket.remote.SfccBasket
import fr.valnodor.aoc2.data.checkout.localparams.UserInputCreditCardData
import fr.valnodor.aoc2.data.checkout.paymentmethods.RNUserCreditCardsData
import fr.valnodor.aoc2.data.checkout.paymentmethods.TemporaryCreditCardData
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import fr.valnodor.aoc2.utils.Aoc2Log

class RNCheckoutCreditCardFormActivityViewModelImpl(
    application: Application,
    coordinator: RNCheckoutCoordinatorImpl,
    var rnPaymentMethodsRepository: RNPaymentMethodsRepository,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
),
    RNCheckoutCreditCardsActivityViewModel,
    RNPaymentMethodsRepository.AddUserCreditCardCallback {

    /**
     * Kept from the form input because the stored temporary card is built from the basket returned
     * after the add; the number is set back on it there. The security code is never kept: the
     * order sends the one typed at the last step.
     */
    private var currentTemporaryCreditCardNumber: String? = null

    /**
     * Copied from each parsed request. The success callback uses it to choose between returning
     * the customer instrument and storing the card locally.
     */
    private var isPermanentCreditCard = false

    private var countryCode: CountryCode? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var phone: String? = null
    private var addressOne: String? = null
    private var addressTwo: String? = null
    private var postalCode: String? = null
    private var city: String? = null

    private lateinit var userInputCreditCardData: UserInputCreditCardData

    init {
        Aoc2Log.d(TAG, "in RNCreditCardFormActivityViewModelImpl")
    }

    override fun onViewReady() {
        setRNViewBundle()
    }

    override fun onAnyAddUserCreditCard() {
    }

    /**
     * Any other action name is ignored, and its handler is never called.
     */
    override fun performAction(actionName: String, params: String?, handler: Callback?) {
        if (actionName == RNActionNames.ADD_PAYMENT_INSTRUMENT.actionName) {
            addPaymentInstrument(params, handler)
        }
    }

    override fun getRNScreenName(): String {
        return "checkout.paymentMethods.paymentCard"
    }

    /**
     * A push to this screen's own route goes through the coordinator's goToCreditCardForm; every
     * other route goes to the base class.
     */
    override fun push(routeName: String, params: String, callback: Callback) {
        if (routeName == "checkout.paymentMethods.paymentCard") {
            coordinator?.goToCreditCardForm()
        } else {
            super.push(routeName, params, callback)
        }
    }

    override fun pop() {
        // Closing the screen hands control to the coordinator's onGiftCardFormEnded, passing this
        // ViewModel.
        coordinator?.onGiftCardFormEnded(this)
    }

    override fun onAddUserCreditCardSuccessful(rnUserCreditCardsData: RNUserCreditCardsData) {
        val gson = Gson()

        // The basket's instruments are replaced before the basket is put in params, so the reply
        // shows the card that was just added.
        basketViewModel?.updateBasketPaymentInstrumentsArray(rnUserCreditCardsData.remoteBasket?.paymentInstruments)

        val params = HashMap<String, Any?>()
        params["basket"] = basketViewModel?.remoteBasket
        params["cardsMapping"] = aoc2SharedPreferences.getCreditCardsMapping()

        // A permanent card is returned to React Native. A temporary card is saved on the device,
        // and the reply sends null in its place.
        if (isPermanentCreditCard) {
            params["customerPaymentInstrument"] = rnUserCreditCardsData.customerPaymentInstrument
        } else {
            rnUserCreditCardsData.remoteBasket?.let {
                // Temporary credit cards must be stored locally
                storeTemporaryCreditCardLocally(it)
            }

            params["customerPaymentInstrument"] = null
        }

        // Replies through the callback that addPaymentInstrument stored for this request.
        bridgeHandler.invoke(gson.toJson(params))
    }

    /**
     * Reads the decrypted list, appends the new card and writes the whole list back encrypted. For
     * example, two stored cards plus the new one writes three. Only the basket's first instrument
     * is used; if there is none, nothing is written.
     */
    private fun storeTemporaryCreditCardLocally(remoteBasket: SfccBasket) {
        val currentTemporaryCreditCardsData = mutableListOf<TemporaryCreditCardData>()

        aoc2SharedPreferences.getEncryptedCreditCards()
            ?.let { currentTemporaryCreditCardsData.addAll(it) }

        remoteBasket.paymentInstruments?.getOrNull(0)?.let {
            // The number entered by the user is set back on the card before the card is added to
            // the encrypted local list
            it.payment_card?.number = currentTemporaryCreditCardNumber

            currentTemporaryCreditCardsData.add(
                TemporaryCreditCardData(
                    it.amount,
                    it.payment_card,
                    it.paymentInstrumentId,
                    it.paymentMethodId,
                    it.type
                )
            )

            aoc2SharedPreferences.setAndEncryptCreditCards(currentTemporaryCreditCardsData)
        }
    }

    override fun onAddUserCreditCardFailed(rnError: RnError) {
        // Errors go back through the same stored callback as a success reply.
        bridgeHandler.invoke(rnError.toJson())
    }

    private fun addPaymentInstrument(params: String?, handler: Callback?) {
        // Stored first, so that whichever callback the repository fires answers this request.
        bridgeHandler = handler

        userInputCreditCardData = Gson().fromJson(params, UserInputCreditCardData::class.java)

        isPermanentCreditCard = userInputCreditCardData.isPermanentCard

        // Null when there is no basket, which stops the request below.
        val basketId = basketViewModel?.remoteBasket?.basketId

        val paymentInstrumentsIds = mutableListOf<String>()

        val customerId = aoc2SharedPreferences.getCustomerId()

        val paymentMethodId: String?

        val paymentCard: PaymentCard?

        var currentInvoiceAddress: OrderAddress? = null

        userInputCreditCardData.let {
            paymentMethodId = it.data?.getPaymentMethodId()

            paymentCard = it.data?.getPaymentCard()

            paymentCard?.let { orderPaymentCard ->
                currentTemporaryCreditCardNumber = orderPaymentCard.number
            }

            // currentInvoiceAddress is sent to the repository; the address fields are copied from
            // the same parsed object.
            it.data?.getOrderAddress()?.let { orderAddress ->
                currentInvoiceAddress = orderAddress
                addressOne = orderAddress.address1
                addressTwo = orderAddress.address2
                city = orderAddress.city
                countryCode = orderAddress.country_code
                firstName = orderAddress.first_name
                lastName = orderAddress.last_name
                phone = orderAddress.phone
                postalCode = orderAddress.postal_code
            }
        }

        // Instruments without an id are skipped. For example, ids "a", null and "b" give ["a",
        // "b"].
        basketViewModel?.remoteBasket?.paymentInstruments?.forEach { orderPaymentInstrument ->
            orderPaymentInstrument.paymentInstrumentId?.let { paymentInstrumentId ->
                paymentInstrumentsIds.add(paymentInstrumentId)
            }
        }

        // If any of these four values is missing, the repository is not called, so neither
        // callback runs and the handler gets no reply.
        if ((customerId != null) && (basketId != null) && (paymentMethodId != null) && (paymentCard != null)) {
            rnPaymentMethodsRepository.addUserCreditCard(
                this,
                basketId,
                customerId,
                paymentInstrumentsIds,
                paymentMethodId,
                paymentCard,
                isPermanentCreditCard,
                currentInvoiceAddress
            )
        }
    }

    companion object {
        private const val TAG = "RNCheckoutCreditCardFormActivityViewModelImpl"
    }
}
