/*
 * Builds the URLs of the customer account requests on the CommerceCloud service. Each URL comes
 * from a path list and query parameters passed to UrlBuilder's build. Most methods add only the
 * locale, through localized. The others add paging, address or verification parameters.
 */
package fr.valnodor.aoc2.data.network.accountsettings

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the customer account requests on the commerce API.
 */
class AccountSettingsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /**
     * A change of a verified field (e.g. the phone) carries the verification's id and code.
     */
    fun updateUserInfo(pathList: List<String>, locale: String, dataId: String?, verificationCode: String?): String {
        // A mutable insertion-ordered map is used so that the optional parameters can be added
        // after the locale.
        val query = linkedMapOf<String, Any>("locale" to locale)
        // A null id or code is left out of the query. For example, dataId "d1" with no code gives
        // only locale and c_dataId.
        dataId?.let { query["c_dataId"] = it }
        verificationCode?.let { query["c_verificationCode"] = it }
        return build(pathList, query)
    }

    fun updateUserLoyaltyStatus(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun updateUserCommunicationPreferences(pathList: List<String>, locale: String): String = localized(pathList, locale)

    /**
     * count and start go into the query as given, after the locale, with no range check here.
     */
    fun getUserAddresses(pathList: List<String>, locale: String, count: Int, start: Int): String =
            build(pathList, linkedMapOf("locale" to locale, "count" to count, "start" to start))

    /**
     * use_as_shipping is fixed to false, so only the locale and customer_address_id vary between
     * calls.
     */
    fun setUserInvoiceAddress(pathList: List<String>, locale: String, customerAddressId: String): String =
            build(pathList, linkedMapOf("locale" to locale, "use_as_shipping" to false, "customer_address_id" to customerAddressId))

    fun deleteUserAddress(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun addUserAddress(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun updateUserAddress(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun updateUserEmail(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun updateUserPassword(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun userCookie(pathList: List<String>, locale: String): String = localized(pathList, locale)

    /**
     * This is the only builder here without a locale: the path alone makes the URL.
     */
    fun getCitiesSuggestions(pathList: List<String>): String = build(pathList)

    fun getDistrictsByCitySuggestions(pathList: List<String>, locale: String): String = localized(pathList, locale)

    fun getAreasByCitySuggestions(pathList: List<String>, locale: String): String = localized(pathList, locale)

    /**
     * Shared by the methods that send only the locale. An immutable map is enough because nothing
     * is added to it.
     */
    private fun localized(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
