package fr.valnodor.aoc2.data.checkout.paymentmethods

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.checkout.remote.AddCreditCardToCustomerResponse

/**
 * A card added at checkout: the basket holding it, and the customer's instrument when the card was
 * also saved on the account.
 */
class RNUserCreditCardsData {
    var remoteBasket: RemoteBasket? = null
    var customerPaymentInstrument: AddCreditCardToCustomerResponse? = null
}
