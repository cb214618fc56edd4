package fr.valnodor.aoc2.ui.rnenvironment

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.splash.SplashActivity

/**
 * Coordinator of the environment selector: once an environment is chosen, the app starts again
 * from its splash, which loads that environment's configuration, with the deep link it was opened
 * with.
 */
class RNEnvironmentSelectorCoordinator : RNBaseCoordinatorImpl() {

    companion object {
        const val SPLASH_KEY = "splashActivity"
    }

    init {
        register(SPLASH_KEY, ActivityParams(SplashActivity::class.java))
    }

    fun onEnvironmentConfigCompleted(viewModel: BaseActivityViewModel, deepLinkData: String?) {
        popCurrentAndPushNewActivity(viewModel, SPLASH_KEY, deepLinkData)
    }
}
