/*
 * Internal browser view model that adds nothing of its own and passes the application and the app
 * coordinator to the base web-view view model.
 */
package fr.valnodor.aoc2.ui.internalbrowser;

import android.app.Application;

import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;

public class InternalBrowserActivityViewModelImpl extends BaseWebViewActivityViewModelImpl<AppCoordinatorImpl> implements InternalBrowserActivityViewModel {

    public InternalBrowserActivityViewModelImpl(Application application, AppCoordinatorImpl appCoordinator) {
        super(application, appCoordinator);
    }

}
