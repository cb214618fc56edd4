package fr.valnodor.aoc2.ui.checkout

import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.codhelp.RNCodHelpActivity
import fr.valnodor.aoc2.ui.checkout.cvvinfo.RNCvvInfoActivity
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity
import fr.valnodor.aoc2.ui.checkout.multibanco.RNMultibancoHelpActivity
import fr.valnodor.aoc2.ui.checkout.nifhelp.RNNifHelpActivity

/**
 * Navigation of the checkout: the React Native routes that the checkout's JS pushes, and the
 * native screens (redirect payments, 3-D Secure, pick-up pickers) that the steps screen starts for
 * a result (request codes as RNMainCheckoutActivity.onActivityResult reads them).
 */
open class RNCheckoutCoordinatorImpl : RNBaseCoordinatorImpl() {

    companion object {
        const val MAIN_CHECKOUT_KEY = "checkout.steps"
        const val COLLECTION_POINT_KEY = "checkout.shippingAddress.collectionpoint"
        const val CLICK_AND_COLLECT_KEY = "checkout.shippingAddress.clickandcollect"
        const val PROMO_CODE_KEY = "checkout.promoCode"
        const val KLARNA_KEY = "checkout.klarna"
        const val PAYPAL_KEY = "checkout.paypal"
        const val FIT_KEY = "checkout.fit"
        const val SOFORT_KEY = "checkout.sofort"
        const val DSP1_KEY = "checkout.dsp1Payment"
        const val CVV_HELP_KEY = "checkout.paymentMethods.paymentCards.cvvHelp"
        const val COD_HELP_KEY = "checkout.paymentMethods.codHelp"
        const val MULTIBANCO_HELP_KEY = "checkout.paymentMethods.multibancoHelp"
        const val NIF_HELP_KEY = "checkout.paymentMethods.nifHelp"
    }

    init {
        state = MAIN_CHECKOUT_KEY
        register(MAIN_CHECKOUT_KEY, ActivityParams(RNMainCheckoutActivity::class.java))
        register(CVV_HELP_KEY, ActivityParams(RNCvvInfoActivity::class.java))
        register(COD_HELP_KEY, ActivityParams(RNCodHelpActivity::class.java))
        register(MULTIBANCO_HELP_KEY, ActivityParams(RNMultibancoHelpActivity::class.java))
        register(NIF_HELP_KEY, ActivityParams(RNNifHelpActivity::class.java))
    }

    fun onChooseCollectionPointClicked(basketVariantsIds: String?) {
        pushNewActivity(COLLECTION_POINT_KEY, basketVariantsIds)
    }

    fun onChooseClickAndCollectStoreClicked(basketVariantsIds: String?, storeId: String?) {
        pushNewActivity(CLICK_AND_COLLECT_KEY,
                gson.toJson(mapOf("variantsIds" to basketVariantsIds, "storeId" to storeId)))
    }

    fun onPromoCodeRequested() {
        pushNewActivity(PROMO_CODE_KEY)
    }

    fun onKlarnaScreenRedirectionRequested(clientToken: String?) {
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

    /** The card asks for 3-D Secure v1: the bank's page opens with the basket's PaReq data. */
    fun onAttemptingDsp1Authentication(paResJson: String?) {
        pushNewActivity(DSP1_KEY, paResJson)
    }
}
