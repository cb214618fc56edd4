/*
 * Gives one named method per basket or order request, and each passes the caller's path segments
 * and locale through localized to the inherited build. Every public method does the same thing, so
 * a URL depends only on its arguments. The caller chooses both the HTTP verb and the shape of the
 * path.
 */
package fr.valnodor.aoc2.data.network.basket

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the basket and order requests: the given path on the commerce API, in the given locale.
 */
class BasketUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    /**
     * "CommerceCloud" is the service name shared with the other commerce builders, such as those
     * for banners, promotion codes and shipping methods.
     */
    override val serviceName: String
        get() = "CommerceCloud"

    /**
     * For example, createBasket(listOf("baskets"), locale) and getBasket(listOf("baskets"),
     * locale) give the same URL, so the caller's path must match the request it sends.
     */
    fun createBasket(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun getBasketItems(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun addProductsToBasket(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun getBasket(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun deleteProductFromBasket(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun checkBasketOMSInventory(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun retrieveDSP2Pares(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun getDSPJWT(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun placeBasketOrder(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun patchEngravingsByBasketItemId(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun updateBasketOrderPaymentInstrument(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun applyCouponCodeToBasket(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun deleteCouponCodeFromBasket(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun getBasketPromotion(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun updateUserFidStatus(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun applyNifCode(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun applyNipCode(pathList: List<String>, locale: String): String = localized(pathList, locale)

    /**
     * This is the only place where the locale becomes a query parameter, so a change here alters
     * all seventeen basket URLs at once.
     */
    private fun localized(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
