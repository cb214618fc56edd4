/*
 * Passes the external deep link from the activity on to its coordinator, and adds no logic of its
 * own.
 */
package fr.valnodor.aoc2.ui.deeplink

import android.app.Application

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl

class ExternalDeepLinkActivityViewModelImpl(
    application: Application,
    coordinator: ExternalDeepLinkCoordinatorImpl)
    : BaseActivityViewModelImpl<ExternalDeepLinkCoordinatorImpl>(application, coordinator), ExternalDeepLinkActivityViewModel{

    // region ExternalDeepLinkActivityViewModel
    override fun onLaunchAppFromExternalDeepLink(deepLink : String?) {
        // The safe call means the link is silently dropped when there is no coordinator.
        coordinator?.onLaunchAppFromExternalDeepLink(deepLink)
    }
    // endregion
}
