package fr.valnodor.aoc2.ui.adventCalendar

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/**
 * What the advent calendar's screen offers its JS: the base React Native calls (its
 * ADD_PRODUCTS_TO_BASKET action goes through performAction).
 */
interface RNRAdventCalendarActivityViewModel : RNBaseActivityViewModel
