package fr.valnodor.aoc2.ui.onboarding.languageselector

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/**
 * The language selector's view model, as its React Native screen calls it.
 */
interface RNLanguageSelectorActivityViewModel : RNBaseActivityViewModel
