package fr.valnodor.aoc2.ui.checkout.samples

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What the free samples step offers its JS (the React Native screen's own actions only). */
interface RNSamplesViewModel : RNBaseActivityViewModel
