package fr.valnodor.aoc2.ui.basket.main

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl

/**
 * The basket screen: asks for the customer's basket, tells the screen whether to show the empty
 * or the filled basket, and leads the bottom button on (shopping, the checkout or the loyalty
 * programme's sign-up).
 */
class BasketDetailActivityViewModelImpl(
    application: Application,
    coordinator: BasketCoordinatorImpl,
    private val basketViewModelImpl: BasketViewModelImpl
) : BaseWithToolbarActivityViewModelImpl<BasketCoordinatorImpl>(application, coordinator) {

    /** True for a basket with at least one product (samples aside), false for an empty one. */
    @JvmField
    val basketFilled = MutableLiveData<Boolean>()

    override fun onViewReady(dataJson: String?) {
        super.onViewReady(dataJson)
        toolbarTitleRes.value = R.string.basket_title
        basketViewModelImpl.checkRefresh()
    }

    /** A new basket: the screen switches fragment only when it goes from empty to filled or back. */
    fun onBasketChanged(basket: LocalBasket?) {
        val filled = basket?.localBasketItems?.any { !it.isSample } == true
        if (basketFilled.value != filled) {
            basketFilled.value = filled
        }
    }

    fun onOrderClicked(isBasketFilled: Boolean, goToGdpr: Boolean, activity: Activity) {
        when {
            !isBasketFilled -> coordinator.onEmptyBasketOrderClicked(this, activity)
            goToGdpr -> coordinator.requestLoginAndRedirectToGDPRScreen(aoc2SharedPreferences.isUserLoggedIn, null)
            else -> coordinator.onFullBasketOrderClicked()
        }
    }

    fun onRealtimeTracking() {
        trackRealtimeNavigationEvent(TrackingParams("cart", "checkout"))
    }
}
