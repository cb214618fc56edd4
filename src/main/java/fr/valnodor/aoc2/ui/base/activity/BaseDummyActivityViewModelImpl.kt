package fr.valnodor.aoc2.ui.base.activity

import android.app.Application
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * The view model of a screen that only shows what its params hold: the toolbar's back and basket
 * buttons, and nothing else.
 */
class BaseDummyActivityViewModelImpl(application: Application, coordinator: AppCoordinatorImpl) :
    BaseWithToolbarActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator)
