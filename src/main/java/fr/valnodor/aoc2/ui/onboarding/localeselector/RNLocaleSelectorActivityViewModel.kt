package fr.valnodor.aoc2.ui.onboarding.localeselector

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/**
 * The locale selector's view model, as its React Native screen calls it.
 */
interface RNLocaleSelectorActivityViewModel : RNBaseActivityViewModel
