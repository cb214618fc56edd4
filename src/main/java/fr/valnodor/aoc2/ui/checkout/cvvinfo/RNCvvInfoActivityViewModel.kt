package fr.valnodor.aoc2.ui.checkout.cvvinfo

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What this payment help screen offers its JS (the React Native screen's own actions only). */
interface RNCvvInfoActivityViewModel : RNBaseActivityViewModel
