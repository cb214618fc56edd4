package fr.valnodor.aoc2.ui.loyaltyprogram.main.conditions

import android.app.Application
import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivityViewModelImpl
import fr.valnodor.aoc2.ui.loyaltyprogram.RNLoyaltyProgramCoordinatorImpl

/**
 * The loyalty programme's general conditions: the page that the programme's presentation pushes,
 * shown by the base web view.
 */
class ConditionsWebViewActivityViewModelImpl(application: Application, coordinator: RNLoyaltyProgramCoordinatorImpl) :
    BaseWebViewActivityViewModelImpl<RNLoyaltyProgramCoordinatorImpl>(application, coordinator)
