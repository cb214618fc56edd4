/*
 * Produces request URLs for checkout payment calls: payment instruments, saved cards, credit
 * memos, promotion codes and a bank check. Every method passes its path segments to the inherited
 * build with a query map that holds only the locale. The resulting URLs therefore differ only by
 * the path list the caller supplies.
 */
package fr.valnodor.aoc2.data.network.checkout.paymentmethods

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class PaymentMethodsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    fun addPaymentInstrument(pathList: List<String>, locale: String): String {
        // A new map is made on each call, so no query parameters carry over between URLs built
        // from the same instance.
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun addCreditMemoToPayment(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun addUserCreditCardToBasket(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun addUserCreditCardToCustomer(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun fetchPaymentMethods(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    /**
     * Nothing here reads a bank answer; the method only builds the URL, and the path list alone
     * decides which endpoint it names.
     */
    fun verifyIfDSP2IsDisabledByBank(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )
        return build(pathList, queryParams)
    }

    fun removePaymentInstrument(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun getUserCreditCards(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun removeUserCreditCard(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    /**
     * Adding and deleting a promotion code build their URLs the same way; only the path the caller
     * passes tells the two apart.
     */
    fun addPromotionCodeToCheckout(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun deletePromotionCodeFromCheckout(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale
        )

        return build(
            pathList,
            queryParams
        )
    }

    /**
     * Returns the same service name as the category URL builder, overriding the base class
     * property.
     */
    override val serviceName: String
        get() = "CommerceCloud"
}
