package fr.valnodor.aoc2.data.configuration

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.network.configuration.ConfigServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The site configuration of the shop (OCAPI site preferences), kept in the preferences.
 */
class SiteConfigurationRepository(serviceCall: ConfigServiceCall,
                                  private val aoc2SharedPreferences: Aoc2SharedPreferences)
    : BaseSimpleRepository<ConfigServiceCall, Map<String, Any>>(serviceCall) {

    /**
     * Fetches and stores the site configuration, with its engraving settings (c_engravingConfigs)
     * and my-offers settings (c_myOffersConfigs), which the preferences keep apart. A failed fetch
     * fails the observable.
     */
    fun loadSiteConfig(): Observable<Map<String, Any>> =
            serviceCall.siteConfig
                    .subscribeOn(Schedulers.io())
                    .map { siteConfig ->
                        aoc2SharedPreferences.siteConfig = siteConfig
                        @Suppress("UNCHECKED_CAST")
                        (siteConfig["c_engravingConfigs"] as? Map<String, Any>)?.let { aoc2SharedPreferences.engravingConfigs = it }
                        @Suppress("UNCHECKED_CAST")
                        (siteConfig["c_myOffersConfigs"] as? Map<String, Any>)?.let { aoc2SharedPreferences.setMyOffersConfigs(it) }
                        siteConfig
                    }

    /** The stored site configuration's value for the key, or null. */
    fun getValue(key: String): Any? = aoc2SharedPreferences.siteConfig?.get(key)
}
