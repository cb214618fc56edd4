package fr.valnodor.aoc2.ui.base.activity

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * View model of a screen with a bottom button: the button's label (a string resource) and its
 * click.
 */
open class BaseBottomButtonActivityViewModelImpl<C : AppCoordinatorImpl>(application: Application, coordinator: C) :
        BaseWithToolbarActivityViewModelImpl<C>(application, coordinator) {

    @JvmField
    var bottomButtonText = MutableLiveData<Int>()

    open fun onBottomButtonClicked() {}

    /** Back from the screen, which the screen hands with itself: the screen closes. */
    open fun onBackPressed(activity: Activity?) {
        onBackPressed()
    }
}
