package fr.valnodor.aoc2.ui.loyaltyprogram

import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.loyaltyprogram.main.conditions.ConditionsWebViewActivity

/**
 * Navigation of the loyalty programme's presentation: the internal browser route that its JS
 * pushes opens the programme's general conditions.
 */
open class RNLoyaltyProgramCoordinatorImpl : RNBaseCoordinatorImpl() {

    init {
        state = "loyaltyProgram"
        register(INTERNAL_BROWSER_KEY, ActivityParams(ConditionsWebViewActivity::class.java))
    }
}
