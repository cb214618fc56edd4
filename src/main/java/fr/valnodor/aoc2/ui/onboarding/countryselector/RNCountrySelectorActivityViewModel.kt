package fr.valnodor.aoc2.ui.onboarding.countryselector

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/**
 * The country selector's view model, as its React Native screen calls it.
 */
interface RNCountrySelectorActivityViewModel : RNBaseActivityViewModel
