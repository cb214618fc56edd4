package fr.valnodor.aoc2.utils

import com.google.gson.Gson
import fr.valnodor.aoc2.data.model.basket.BasketService
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * The basket's service rows (reinsurance). The site configuration names them (REINSURANCE_ID_*,
 * kept as suffixes in the preferences); each one's picture and text are the local configuration's
 * value "REINSURANCE_<suffix>" (its "_GOLD" value for a gold account, when there is one), a JSON
 * object {"reinsuranceimage", "reinsurancecontent"}.
 */
object ReinsuranceUtils {
    const val CUSTOMER_SERVICE_SUFFIX = "CUSTOMER_SERVICE"

    /** The rows of the configured services, in their order; a service without a value is left out. */
    @JvmStatic
    fun setReinsuranceInfo(preferences: Aoc2SharedPreferences, isGoldAccount: Boolean): List<BasketService> =
        preferences.reinsuranceIdsSuffixes.orEmpty().mapNotNull { service(preferences, it, isGoldAccount) }

    /** The customer service's row, shown under a filled basket. */
    @JvmStatic
    fun getReinsuranceInfo(preferences: Aoc2SharedPreferences, isGoldAccount: Boolean): BasketService? =
        service(preferences, CUSTOMER_SERVICE_SUFFIX, isGoldAccount)

    private fun service(preferences: Aoc2SharedPreferences, suffix: String?, isGoldAccount: Boolean): BasketService? {
        val config = preferences.localConfig ?: return null
        val key = "REINSURANCE_$suffix"
        val json = (if (isGoldAccount) config.getValue(key + "_GOLD") else null) ?: config.getValue(key)
        return json?.let { Gson().fromJson(it, BasketService::class.java) }
    }
}
