package fr.valnodor.aoc2.data.configuration.remote

import com.google.gson.annotations.SerializedName

/**
 * A settings configuration (app, local or wording): one entry of keys for each locale.
 */
class ConfigResponse(@SerializedName("dataResponse") val dataResponse: List<DataResponse> = emptyList()) {

    /** The index of the entry for the locale, or -1 when there is none. */
    fun getLocaleData(locale: String): Int = dataResponse.indexOfFirst { it.locale == locale }

    class DataResponse(
            @SerializedName("locale") val locale: String?,
            @SerializedName("keys") val keys: List<ConfigKey?>?)

    class ConfigKey(
            @SerializedName("key") val key: String?,
            @SerializedName("value") val value: String?)
}
