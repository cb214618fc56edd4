package fr.valnodor.aoc2.ui.productdetails.notifyme

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl

/**
 * The notify-me screen's coordinator: when its JS pops, the screen closes.
 */
class RNNotifyMeCoordinatorImpl : RNBaseCoordinatorImpl() {

    fun onNotifyMeEnded(viewModel: BaseActivityViewModel) {
        finishCurrentActivity(viewModel)
    }
}
