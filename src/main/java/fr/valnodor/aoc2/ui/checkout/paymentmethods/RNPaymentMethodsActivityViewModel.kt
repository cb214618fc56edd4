package fr.valnodor.aoc2.ui.checkout.paymentmethods

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What the payment step offers its JS (the React Native screen's own actions only). */
interface RNPaymentMethodsActivityViewModel : RNBaseActivityViewModel
