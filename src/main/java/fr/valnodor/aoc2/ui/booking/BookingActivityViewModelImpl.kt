package fr.valnodor.aoc2.ui.booking

import android.app.Application
import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * The booking page of a store service, shown in the web view; the page comes from the screen's
 * params (the service's booking URL).
 */
class BookingActivityViewModelImpl(application: Application, coordinator: AppCoordinatorImpl) :
        BaseWebViewActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator)
