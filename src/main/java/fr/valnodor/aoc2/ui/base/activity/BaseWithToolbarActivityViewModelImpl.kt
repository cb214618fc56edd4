/*
 * Holds the toolbar state and button actions shared by toolbar screens. Its three title LiveData
 * sources are observed by BaseWithToolbarActivity, the back and basket buttons are passed to the
 * coordinator, and navigation events go to realtime tracking. basketViewModel is assigned by the
 * activity in bindCoordinator.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.app.Application
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.tracking.RealtimeUtils

open class BaseWithToolbarActivityViewModelImpl<C : AppCoordinatorImpl>(application: Application, coordinator: C) :
    BaseActivityViewModelImpl<C>(application, coordinator), BaseWithToolbarActivityViewModel {

    /**
     * Three ways to set the title: raw text, a string resource id, or StringData resolved with the
     * activity as context.
     */
    @JvmField
    var toolbarTitle = MutableLiveData<String?>()
    @JvmField
    var toolbarTitleRes = MutableLiveData<Int?>()
    @JvmField
    var toolbarTitleData = MutableLiveData<StringData>()


    override fun onStartButton() {
        coordinator.onBackPressed(this)
    }

    override fun onEndButtonClicked() {
        coordinator.gotoBasket(this)
    }

    override fun onEndTextClicked() {
        // Nothing by default; subclasses handle the end text click.
    }

    /**
     * Sends nothing unless both a user view model and tracking params exist; the remote basket is
     * included only when basketViewModel has been set.
     */
    override fun trackRealtimeNavigationEvent(trackingPageParams: TrackingParams?) {
        userViewModel?.let { user ->
            trackingPageParams?.let {
                realtimeRepository.trackNavigationEvent(
                    RealtimeUtils.getRealTimeAnalyticsInfo(
                        null,
                        basketViewModel?.remoteBasket,
                        trackingPageParams,
                        user,
                        realtimeViewModel,
                        false,
                        null,
                        null
                    )
                )
            }
        }
    }

}
