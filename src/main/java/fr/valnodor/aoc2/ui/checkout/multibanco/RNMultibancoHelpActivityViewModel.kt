package fr.valnodor.aoc2.ui.checkout.multibanco

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What this payment help screen offers its JS (the React Native screen's own actions only). */
interface RNMultibancoHelpActivityViewModel : RNBaseActivityViewModel
