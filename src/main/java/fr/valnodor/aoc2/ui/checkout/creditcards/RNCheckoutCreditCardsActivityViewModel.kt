package fr.valnodor.aoc2.ui.checkout.creditcards

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What the checkout's card screens offer their JS (the React Native screen's own actions only). */
interface RNCheckoutCreditCardsActivityViewModel : RNBaseActivityViewModel
