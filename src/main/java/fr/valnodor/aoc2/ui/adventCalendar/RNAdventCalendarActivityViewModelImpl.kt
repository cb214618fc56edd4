/*
 * Backs the advent calendar React Native screen and answers its bridge actions. performAction
 * handles only the add-products action: it parses the JSON params and asks the basket repository
 * to get or create a basket and add the products, with this object as the callback. The repository
 * callbacks reply through the stored bridgeHandler. Success replies "{}" and opens the basket.
 * Failures reply with an RnError JSON carrying code 400. The black wait overlay is shown before
 * the request and hidden in onAnyMultipleProductsAdding.
 */
package fr.valnodor.aoc2.ui.adventCalendar

import android.app.Application

import com.facebook.react.bridge.Callback
import com.google.gson.Gson

import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.checkout.localparams.AddToBasketMultiProductParams
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.utils.Aoc2Log

class RNAdventCalendarActivityViewModelImpl(
    application: Application,
    coordinator: RNAccountCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository,
    private val basketRepository: BasketRepository
) :
    RNBaseActivityViewModelImpl<RNAccountCoordinatorImpl>(
        application,
        coordinator,
        marketConfig,
        settingsConfigurationRepository,
        siteConfigurationRepository
    ), RNRAdventCalendarActivityViewModel, BasketRepository.MultipleProductsAddedToBasketCallback {
    override fun onViewReady(params: String?) {
        doDestroyHost = false
        setRNViewBundle()
    }

    override fun performAction(actionName: String, params: String, handler: Callback) {
        // Stored before the action check, so any action replaces it; later basket callbacks reply
        // on the handler from the most recent call.
        bridgeHandler = handler
        if (actionName == RNActionNames.ADD_PRODUCTS_TO_BASKET.actionName) {
            showWaitBlack(true)
            val paramsList: AddToBasketMultiProductParams =
                Gson().fromJson(params, AddToBasketMultiProductParams::class.java)
            // Each parsed entry keeps only its product id and quantity, and the third field is
            // left null.
            val mutableListOfProductToAddToBasketData = paramsList.map {
                ProductToAddToBasketData(it.productId, it.quantity, null)
            }.toMutableList()

            // Passing this registers the view model as the callback, so the result arrives through
            // the overrides below.
            basketRepository.getOrCreateBasketThenAddMultipleProducts(
                this, mutableListOfProductToAddToBasketData
            )
        }
    }

    /**
     * Screen name used to pick the React Native view for this activity.
     */
    override fun getRNScreenName(): String = "catalog.adventCalendar"

    override fun onMultipleProductsAddingSuccessful(remoteBasket: RemoteBasket?) {
        // The empty JSON object signals success to the script before navigation to the basket.
        bridgeHandler.invoke("{}")
        coordinator?.gotoBasket(this)
    }

    override fun onBasketError(fault: HttpErrorFault?) {
        Aoc2Log.d(TAG, "" + fault)
        // The raw error text goes out with a fixed 400 code.
        if (fault != null) {
            val rnError = RnError(400, fault.rawErrorString, RnError.Type.NATIVE)
            bridgeHandler.invoke(rnError.toJson())
        }
    }

    override fun onMultipleProductsAddingFailed(throwable: Throwable?) {
        Aoc2Log.d(TAG, "Failed Adding products")
        // A null throwable or a null message both give empty error text.
        val rnError = RnError(400, throwable?.message.orEmpty(), RnError.Type.NATIVE)
        bridgeHandler.invoke(rnError.toJson())
    }

    override fun onAnyMultipleProductsAdding() {
        // The only place in this class that hides the overlay shown in performAction.
        showWaitBlack(false)
    }

    companion object {
        private val TAG = "RNRAdventCalendarActivityViewModel"
    }
}
