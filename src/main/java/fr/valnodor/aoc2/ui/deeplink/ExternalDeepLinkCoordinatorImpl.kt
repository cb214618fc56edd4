package fr.valnodor.aoc2.ui.deeplink

import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * The external link trampoline's coordinator: with no home screen up, the app starts at
 * DeepLinkActivity, which goes through the splash and routes the link once home is ready.
 */
class ExternalDeepLinkCoordinatorImpl : AppCoordinatorImpl() {

    companion object {
        const val DEEP_LINK_KEY = "deepLinkActivity"
    }

    init {
        register(DEEP_LINK_KEY, ActivityParams(DeepLinkActivity::class.java))
    }

    fun onLaunchAppFromExternalDeepLink(deepLink: String?) {
        pushNewActivity(DEEP_LINK_KEY, deepLink)
    }
}
