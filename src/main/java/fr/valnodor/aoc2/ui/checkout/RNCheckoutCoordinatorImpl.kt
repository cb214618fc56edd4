/*
 * The constructor sets state to the steps screen's key and registers every route key with its
 * activity. Because this happens in init, the table is complete before any method here can push.
 * Screens registered with a number are the ones the steps screen expects a result from; the rest
 * are registered with their class alone. Each public method pushes one key. Some build a JSON
 * object with the inherited gson, others pass on the string the JS sent, and the Ended methods
 * only call backRequested with the closing screen's view model. INTERNAL_BROWSER_KEY comes from
 * the parent class.
 */
package fr.valnodor.aoc2.ui.checkout

import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addressform.RNAddressFormActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.codhelp.RNCodHelpActivity
import fr.valnodor.aoc2.ui.checkout.creditcards.RNCheckoutCreditCardFormActivity
import fr.valnodor.aoc2.ui.checkout.creditcards.RNCheckoutCreditCardsActivity
import fr.valnodor.aoc2.ui.checkout.cvvinfo.RNCvvInfoActivity
import fr.valnodor.aoc2.ui.checkout.dsp1payment.Dsp1PaymentActivity
import fr.valnodor.aoc2.ui.checkout.fit.RNFitActivity
import fr.valnodor.aoc2.ui.checkout.giftcardform.RNGiftCardFormActivity
import fr.valnodor.aoc2.ui.checkout.giftcards.GiftCardBarCodeScannerActivity
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftMessageActivity
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftWrapsActivity
import fr.valnodor.aoc2.ui.checkout.invoiceaddresses.RNInvoiceAddressesActivity
import fr.valnodor.aoc2.ui.checkout.klarna.KlarnaActivity
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity
import fr.valnodor.aoc2.ui.checkout.multibanco.RNMultibancoHelpActivity
import fr.valnodor.aoc2.ui.checkout.nifhelp.RNNifHelpActivity
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsActivity
import fr.valnodor.aoc2.ui.checkout.paypal.RNPaypalActivity
import fr.valnodor.aoc2.ui.checkout.promocode.RNPromoCodeActivity
import fr.valnodor.aoc2.ui.checkout.samples.RNSamplesActivity
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesActivity
import fr.valnodor.aoc2.ui.checkout.shippingmethods.RNShippingMethodsActivity
import fr.valnodor.aoc2.ui.checkout.sofort.RNSofortActivity
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivity
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointActivity
import fr.valnodor.aoc2.ui.store.main.FromScreen

/**
 * Navigation of the checkout: the React Native routes that the checkout's JS pushes, and the
 * native screens (redirect payments, 3-D Secure, pick-up pickers) that the steps screen starts for
 * a result (request codes as RNMainCheckoutActivity.onActivityResult reads them).
 */
open class RNCheckoutCoordinatorImpl : RNBaseCoordinatorImpl() {

    /**
     * Every route name is a dotted path under "checkout." except ADDRESS_FORM_KEY. That key sits
     * under "account.settings." and is also registered here, in init.
     */
    companion object {
        const val MAIN_CHECKOUT_KEY = "checkout.steps"
        const val COLLECTION_POINT_KEY = "checkout.shippingAddress.collectionpoint"
        const val CLICK_AND_COLLECT_KEY = "checkout.shippingAddress.clickandcollect"
        const val PROMO_CODE_KEY = "checkout.promoCode"
        const val KLARNA_KEY = "checkout.klarna"
        const val PAYPAL_KEY = "checkout.paypal"
        const val FIT_KEY = "checkout.fit"
        const val SOFORT_KEY = "checkout.sofort"
        const val GIFT_WRAPS_KEY = "checkout.giftWraps"
        const val GIFT_MESSAGE_KEY = "checkout.giftMessage"
        const val DSP1_KEY = "checkout.dsp1Payment"
        const val CVV_HELP_KEY = "checkout.paymentMethods.paymentCards.cvvHelp"
        const val COD_HELP_KEY = "checkout.paymentMethods.codHelp"
        const val MULTIBANCO_HELP_KEY = "checkout.paymentMethods.multibancoHelp"
        const val NIF_HELP_KEY = "checkout.paymentMethods.nifHelp"
        const val SHIPPING_ADDRESSES_KEY = "checkout.shippingAddress.addresses"
        const val SHIPPING_METHODS_KEY = "checkout.shippingMethods"
        const val PAYMENT_METHODS_KEY = "checkout.paymentMethods"
        const val INVOICE_ADDRESSES_KEY = "checkout.paymentMethods.invoiceAddresses"
        const val CREDIT_CARD_FORM_KEY = "checkout.paymentMethods.paymentCard"
        const val CREDIT_CARDS_KEY = "checkout.paymentMethods.paymentCards"
        const val GIFT_CARD_FORM_KEY = "checkout.paymentMethods.giftCardForm"
        const val GIFT_CARD_SCANNER_KEY = "checkout.paymentMethods.scan"
        const val SAMPLES_KEY = "checkout.samples"
        const val ADDRESS_FORM_KEY = "account.settings.addressForm"
        /** Request code under which RNBaseActivity hands the scanned gift card number to its JS. */
        const val GIFT_CARD_SCANNER_REQUEST_CODE = 482
    }

    init {
        // state starts as the steps screen's key, and nothing else in this class changes it.
        state = MAIN_CHECKOUT_KEY
        register(MAIN_CHECKOUT_KEY, ActivityParams(RNMainCheckoutActivity::class.java))
        register(CVV_HELP_KEY, ActivityParams(RNCvvInfoActivity::class.java))
        register(COD_HELP_KEY, ActivityParams(RNCodHelpActivity::class.java))
        register(MULTIBANCO_HELP_KEY, ActivityParams(RNMultibancoHelpActivity::class.java))
        register(NIF_HELP_KEY, ActivityParams(RNNifHelpActivity::class.java))
        register(SHIPPING_ADDRESSES_KEY, ActivityParams(RNShippingAddressesActivity::class.java))
        register(SHIPPING_METHODS_KEY, ActivityParams(RNShippingMethodsActivity::class.java))
        register(PROMO_CODE_KEY, ActivityParams(RNPromoCodeActivity::class.java))
        // The request codes used here are 468, 482, 568, 669, 709, 803, 849 and 951, all distinct.
        // A new for-result screen needs a code that differs from each of them and matches what the
        // reader of its result checks.
        register(PAYPAL_KEY, ActivityParams(RNPaypalActivity::class.java, 669))
        register(FIT_KEY, ActivityParams(RNFitActivity::class.java, 709))
        register(CREDIT_CARD_FORM_KEY, ActivityParams(RNCheckoutCreditCardFormActivity::class.java))
        // 468: the request code under which RNMainCheckoutActivity reads the store chosen
        register(CLICK_AND_COLLECT_KEY, ActivityParams(ClickAndCollectActivity::class.java, 468))
        // 568: the request code under which RNMainCheckoutActivity reads that a point was chosen
        register(COLLECTION_POINT_KEY, ActivityParams(CollectionPointActivity::class.java, 568))
        register(PAYMENT_METHODS_KEY, ActivityParams(RNPaymentMethodsActivity::class.java))
        register(CREDIT_CARDS_KEY, ActivityParams(RNCheckoutCreditCardsActivity::class.java))
        register(GIFT_CARD_FORM_KEY, ActivityParams(RNGiftCardFormActivity::class.java))
        register(INVOICE_ADDRESSES_KEY, ActivityParams(RNInvoiceAddressesActivity::class.java))
        register(SAMPLES_KEY, ActivityParams(RNSamplesActivity::class.java))
        register(ADDRESS_FORM_KEY, ActivityParams(RNAddressFormActivity::class.java))
        register(GIFT_WRAPS_KEY, ActivityParams(RNGiftWrapsActivity::class.java))
        register(GIFT_MESSAGE_KEY, ActivityParams(RNGiftMessageActivity::class.java))
        register(SOFORT_KEY, ActivityParams(RNSofortActivity::class.java, 803))
        register(KLARNA_KEY, ActivityParams(KlarnaActivity::class.java, 951))
        register(DSP1_KEY, ActivityParams(Dsp1PaymentActivity::class.java, 849))
        register(GIFT_CARD_SCANNER_KEY, ActivityParams(GiftCardBarCodeScannerActivity::class.java, GIFT_CARD_SCANNER_REQUEST_CODE))
    }

    /**
     * Sends the ids as one string under "variantsIds", while the click and collect picker below
     * gets them under "variantId". Change either key only together with the screen that parses it.
     */
    fun onChooseCollectionPointClicked(basketVariantsIds: String?) {
        // The screen reads its parameters as a JSON object (its first tab under "storeType").
        pushNewActivity(COLLECTION_POINT_KEY, gson.toJson(mapOf("variantsIds" to basketVariantsIds)))
    }

    /**
     * Example: ids "v1,v2" and store "s9" give
     * {"variantId":"v1,v2","isLaunchedFromCheckout":true,"currentSelectedClickAndCollectStoreId":"s9"},
     * so the picker knows it was opened from checkout and which store is already chosen.
     */
    fun onChooseClickAndCollectStoreClicked(basketVariantsIds: String?, storeId: String?) {
        pushNewActivity(CLICK_AND_COLLECT_KEY, gson.toJson(mapOf("variantId" to basketVariantsIds,
                "isLaunchedFromCheckout" to true, "currentSelectedClickAndCollectStoreId" to storeId)))
    }

    /**
     * No params: the promo code screen gets nothing from this call.
     */
    fun onPromoCodeRequested() {
        pushNewActivity(PROMO_CODE_KEY)
    }

    fun onKlarnaScreenRedirectionRequested(clientToken: String?) {
        // The Klarna token, the PayPal and FIT params and the Sofort URL are handed to
        // pushNewActivity as the raw strings given, not wrapped in JSON here.
        pushNewActivity(KLARNA_KEY, clientToken)
    }

    fun onPaypalScreenRedirectionRequested(paypalParams: String?) {
        pushNewActivity(PAYPAL_KEY, paypalParams)
    }

    fun onFitScreenRedirectionRequested(fitParams: String?) {
        pushNewActivity(FIT_KEY, fitParams)
    }

    fun onSofortScreenRedirectionRequested(sofortUrl: String?) {
        pushNewActivity(SOFORT_KEY, sofortUrl)
    }

    /** The address form, told which checkout step (shipping or billing) opened it. */
    fun onAddressFormClicked(params: String?, fromScreen: FromScreen) {
        // params is a string, so gson nests it escaped. For example, params {"id":1} becomes
        // "params":"{\"id\":1}" next to fromScreen's value, and the form receives that part as
        // text, not as an object.
        pushNewActivity(ADDRESS_FORM_KEY, gson.toJson(mapOf("params" to params, "fromScreen" to fromScreen.value)))
    }

    fun goToCreditCardForm() {
        pushNewActivity(CREDIT_CARD_FORM_KEY)
    }

    fun startGiftCardScannerActivity() {
        // No params; the screen is registered with GIFT_CARD_SCANNER_REQUEST_CODE in init.
        pushNewActivity(GIFT_CARD_SCANNER_KEY)
    }

    fun openInternalBrowserWithParams(params: String?) {
        // Unlike BasketCoordinatorImpl, which builds InternalBrowserData itself, this takes the
        // browser's params already serialized by the caller.
        pushNewActivity(INTERNAL_BROWSER_KEY, params)
    }

    // Each step closes itself when its JS pops it: the steps screen under it shows again.
    fun onShippingAddressesEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    /**
     * All eight Ended methods make the same one-line call and differ only in which screen's view
     * model they pass to backRequested.
     */
    fun onShippingMethodsEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    fun onInvoiceAddressesEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    fun onPromoCodeEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    fun onSamplesEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    fun onPaymentMethodsEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    fun onGiftCardsEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    fun onGiftCardFormEnded(viewModel: BaseActivityViewModel) = backRequested(viewModel)

    /** The card asks for 3-D Secure v1: the bank's page opens with the basket's PaReq data. */
    fun onAttemptingDsp1Authentication(paResJson: String?) {
        // DSP1_KEY is registered with 849, the number under which the steps screen expects this
        // page's result. paResJson is passed on as it is.
        pushNewActivity(DSP1_KEY, paResJson)
    }
}
