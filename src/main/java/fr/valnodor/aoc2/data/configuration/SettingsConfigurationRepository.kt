/*
 * Keeps three keyed configuration sets (app, local and wording) in memory, seeds them from shared
 * preferences when constructed and refreshes them through loadAllConfigs. Each fetch subscribes on
 * the io scheduler, flattens one entry of the service response into a key/value map and persists
 * it. The app fetch also copies many single keys into dedicated preference setters. On a fetch
 * error each stream emits the stored set or an empty response instead, so the combined stream can
 * still emit. The combiner then swaps the in-memory fields and registers the wording strings with
 * Restring.
 */
package fr.valnodor.aoc2.data.configuration

import dev.b3nedikt.restring.Restring
import fr.valnodor.aoc2.app.Aoc2StringsLoader
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.banners.BannersRepositoryImpl
import fr.valnodor.aoc2.data.configuration.local.AppConfigResponse
import fr.valnodor.aoc2.data.configuration.local.LocalConfigResponse
import fr.valnodor.aoc2.data.configuration.local.WordingConfigResponse
import fr.valnodor.aoc2.data.configuration.remote.ConfigResponse
import fr.valnodor.aoc2.data.network.configuration.SettingsConfigServiceCall
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.T2sUtils
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import java.util.Locale

/**
 * Getters read only the in-memory fields, so they return the values from the last loadAllConfigs
 * emission, or the stored ones until then.
 */
class SettingsConfigurationRepository(serviceCall: SettingsConfigServiceCall,
                                      private val aoc2SharedPreferences: Aoc2SharedPreferences)
    : BaseSimpleRepository<SettingsConfigServiceCall, ConfigResponse>(serviceCall), SettingsConfigurationRepositoryInterface {

    /**
     * Null until the first successful fetch has been persisted, because init copies the stored
     * value in; the getters then return null for every key.
     */
    private var appConfig: AppConfigResponse? = null
    private var localConfiguration: LocalConfigResponse? = null
    private var wordingConfiguration: WordingConfigResponse? = null

    companion object {
        private const val TAG = "SettingsConfigurationRepository"
        /**
         * Matched as a case-insensitive prefix by getReinsuranceIds, not as an exact key.
         */
        private const val REININSURANCE_ID = "REINSURANCE_ID"
    }

    /**
     * Seeding here lets the getters answer from the previous session before loadAllConfigs emits,
     * for example while offline.
     */
    init {
        appConfig = loadPreviousAppConfig()
        localConfiguration = loadPreviousLocalConfig()
        wordingConfiguration = loadPreviousWordingConfig()
    }

    /**
     * Null both when no app config exists and when the key is absent, so callers cannot tell the
     * two apart.
     */
    override fun getAppConfigValue(key: String): String? {
        return appConfig?.keys?.get(key)
    }

    override fun getWordingConfigValue(key: String): String? {
        return wordingConfiguration?.keys?.get(key)
    }

    /**
     * Takes a nullable key because the maps built by the fetches allow null keys.
     */
    fun getLocalConfigValue(key: String?): String? {
        return localConfiguration?.keys?.get(key)
    }

    fun getSiteConfig(): Map<String, Any> {
        return aoc2SharedPreferences.getSiteConfig()
    }

    private fun loadPreviousWordingConfig(): WordingConfigResponse? {
        Aoc2Log.d(TAG, "loadPreviousWordingConfig", false)
        return aoc2SharedPreferences.getWordingConfig()
    }

    fun loadPreviousLocalConfig(): LocalConfigResponse? {
        Aoc2Log.d(TAG, "loadPreviousLocalConfig", false)
        return aoc2SharedPreferences.getLocalConfig()
    }

    /**
     * Also called once each time loadAllConfigs builds the app stream, to produce its error
     * fallback.
     */
    fun loadPreviousAppConfig(): AppConfigResponse? {
        Aoc2Log.d(TAG, "loadPreviousAppConfig", false)
        return aoc2SharedPreferences.getAppConfig()
    }

    // Values of all keys starting with the reinsurance prefix, compared case-insensitively
    private fun getReinsuranceIds(map: MutableMap<String?, String?>): List<String?> {
        val reinsuranceIds = mutableListOf<String?>()
        // indexOf == 0 is a prefix test. "reinsurance_id_2" becomes "REINSURANCE_ID_2" and
        // matches. "X_REINSURANCE_ID" finds the prefix at index 2 and is skipped. A null key gives
        // null, which never equals 0. Values come out in the map's iteration order, and a matching
        // key with a null value adds null.
        map.keys.filter { it?.uppercase(Locale.getDefault())?.indexOf(REININSURANCE_ID.uppercase(Locale.getDefault())) == 0 }.forEach {
            reinsuranceIds.add(map[it])
        }
        return reinsuranceIds
    }

    /**
     * Emits true only after all three sources have emitted at least once. Because every source
     * falls back on error, a failed fetch still produces an emission, backed by stored or empty
     * data.
     */
    fun loadAllConfigs(locale: String): Observable<Boolean> {
        return Observable.combineLatest(
                launchAppConfigFetch(),
                launchLocalConfigFetch(locale),
                launchWordingsFetch(locale),
                Function3 { appConfig: AppConfigResponse?,
                            localConfigResponse: LocalConfigResponse?,
                            wordingConfigResponse: WordingConfigResponse? ->
                    this.appConfig = appConfig
                    // The fields are replaced with whatever each source emitted, including its
                    // fallback item.
                    this.localConfiguration = localConfigResponse
                    this.wordingConfiguration = wordingConfigResponse

                    // The wording locale is built from LocaleUtils and not from the locale
                    // argument, so the strings are registered under the app-config country even
                    // when another locale was fetched.
                    val wordingList = Aoc2StringsLoader.getWordingListFromConfig(wordingConfigResponse)
                    val wordingLocale = Locale(LocaleUtils.wordingConfigLocale, LocaleUtils.getAppConfigCountry())
                    Restring.putStrings(wordingLocale, wordingList)

                    return@Function3 true
                })
    }

    /**
     * serviceCall must be non-null here, since !! throws while the observable is being assembled,
     * before any error fallback is attached.
     */
    private fun launchAppConfigFetch(): Observable<AppConfigResponse> {
        return serviceCall!!.appConfig
                .subscribeOn(Schedulers.io())
                .map { configResponse: ConfigResponse ->
                    val keys = mutableMapOf<String?, String?>()
                    val appConfigResponse = AppConfigResponse()
                    // Only the first data entry is read. An empty dataResponse or null keys leaves
                    // an empty map that is still persisted. A duplicate key keeps its last value.
                    configResponse.dataResponse
                            .getOrNull(0)
                            ?.keys
                            ?.forEach {
                                keys[it?.key] = (it?.value)
                            }
                    appConfigResponse.keys = keys
                    // The whole map is stored before the individual keys are copied out, so the
                    // stored app config matches what getAppConfigValue later serves.
                    aoc2SharedPreferences.setAppConfig(appConfigResponse)

                    val urlRedirection: String? = keys["TORRAREL_REDIRECTION_BASE_URL"]
                    val noFlagSpecialBrandsIds: String? = keys["BRANDS_NO_FLAG"]
                    val noRatingSpecialBrandsIds: String? = keys["BRANDS_NO_RATING"]
                    val noPlpTitleSpecialBrandsIds: String? = keys["BRANDS_ALT_DISPLAY"]
                    val whiteBackgroundsSpecialBrandsIds: String? = keys["BRANDS_ALT_DESIGN"]
                    val brandsWithWhiteCrossSellBackground: String? = keys["BRANDS_WITH_WHITE_CROSS_SELL_BG"]
                    val urlBase: String? = keys["HUB_URL_BASE"]
                    val urlService: String? = keys["HUB_URL_SERVICE"]
                    val noWishList: String? = keys["BRANDS_NO_WISHLIST"]
                    val isNotifyMeActivated: String? = keys["IS_NOTIFY_ME_ACTIVATED"]
                    val notifyMeToken: String? = keys["NOTIFY_ME_TOKEN"]
                    val welcomeTrackToken: String? = keys["WELCOME_TRACK_TOKEN"]
                    val imageViewType: String? = keys["IMAGE_VIEW_TYPE"]
                    val brandsNoDiscountList: String? = keys["BRANDS_NO_DISCOUNT"]
                    val brandNoCrossedPriceList: String? = keys["BRANDS_NO_CROSSED_PRICE"]
                    val isExpressCheckoutEnabled: String? = keys["ENABLE_EXPRESS_CHECKOUT"]
                    val isOcapiDsp2EnabledInAppConfig: String? = keys["DSP2_ENABLED_FOR_AOC"]
                    val urlTermsDsp2: String? = keys["URL_TERMS_DSP2"]
                    val shouldDisplayInspirationAsWebView: String? = keys["DISPLAY_INSPIRATION_AS_WEBVIEW"]
                    val urlTermsDsp2Success: String? = keys["URL_TERMS_DSP2_SUCCESS"]
                    val displayPdpTabs: String? = keys["ENABLE_T2S_RECOMMENDATIONS"]
                    val displayProact: String? = keys["Activate_booxie"]
                    val defaultContactAddressId: String? = keys["CONTACT_ADDRESS_ID"]
                    val dhlPath: String? = keys["DHL-PATH"]
                    val dhlBasicAuthorization: String? = keys["DHL-Basic-Authorization"]
                    val displayAppointment: String? = keys["IS_APPOINTMENT_DISPLAYED"]
                    val isGeolocDisabled: String? = keys["IS_GEOLOC_DISABLED"]
                    val canUserUseMultipleCouponsInSameOrder: String? = keys["ALLOW_MULTIPLE_COUPON_ON_ORDER"]
                    val isLenSubscriptionFlowActivated: String? = keys["enableNewSubscriptionJourney"]
                    val canActivateLoyalty: String? = keys["CAN_ACTIVATE_LOYALTY"]
                    val isStrikePromotionEnabled: String? = keys["STRIKE_PROMOTION_ENABLED"]
                    val listOfOmnibusSpecialBrands: String? = keys["OMNIBUS_SPECIAL_BRANDS"]
                    val listOfOmnibusPremiumBrands: String? = keys["OMNIBUS_PREMIUM_BRANDS"]
                    val isLowestPriceLegislationActive: String? = keys["IS_LOWEST_PRICE_LEGISLATION_ACTIVE"]

                    // Production and other environments read separately suffixed keys for the
                    // passkey and the base URL.
                    val bazarVoiceDynamicPassKey = if (RemoteConfigSingleton.isProductionEnvironment()) {
                        keys["BV_API_KEY"]
                    } else {
                        keys["BV_API_KEY_STG"]
                    }
                    val bazarVoiceDynamicUrl = if (RemoteConfigSingleton.isProductionEnvironment()) {
                        keys["BV_BASE_URL"]
                    } else {
                        keys["BV_BASE_URL_STG"]
                    }

                    val t2sPidHomePage = keys[T2sUtils.T2SPidValues.T2S_PID_HOME_PAGE.pidName]
                    val t2sPidProductPage = keys[T2sUtils.T2SPidValues.T2S_PID_PRODUCT_PAGE.pidName]
                    val t2sPidCartPage = keys[T2sUtils.T2SPidValues.T2S_PID_CART_PAGE.pidName]
                    val t2sPidSearchPage = keys[T2sUtils.T2SPidValues.T2S_PID_SEARCH_RESULT_PAGE.pidName]
                    val t2sPidContentPage = keys[T2sUtils.T2SPidValues.T2S_PID_CONTENT_PAGE.pidName]
                    val t2sPidNoResultPage = keys[T2sUtils.T2SPidValues.T2S_PID_NO_RESULT_PAGE.pidName]
                    val t2sPidEmptyCartPage = keys[T2sUtils.T2SPidValues.T2S_PID_EMPTY_CART_PAGE.pidName]

                    // Every page id is inserted even when its key is missing, so the stored map
                    // always holds all seven names, some possibly with null values.
                    val t2sPidsMap = mutableMapOf<String?, String?>()
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_HOME_PAGE.pidName] = t2sPidHomePage
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_PRODUCT_PAGE.pidName] = t2sPidProductPage
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_CART_PAGE.pidName] = t2sPidCartPage
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_SEARCH_RESULT_PAGE.pidName] = t2sPidSearchPage
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_CONTENT_PAGE.pidName] = t2sPidContentPage
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_NO_RESULT_PAGE.pidName] = t2sPidNoResultPage
                    t2sPidsMap[T2sUtils.T2SPidValues.T2S_PID_EMPTY_CART_PAGE.pidName] = t2sPidEmptyCartPage

                    // Collects the values of all keys that share the reinsurance prefix, whatever
                    // follows it.
                    val reinsuranceIds = getReinsuranceIds(keys)

                    aoc2SharedPreferences.setNoFlagSpecialBrandsIds(noFlagSpecialBrandsIds)
                    aoc2SharedPreferences.setTorrarelRedirectionBaseUrl(urlRedirection)
                    aoc2SharedPreferences.setNoRatingSpecialBrandsIds(noRatingSpecialBrandsIds)
                    aoc2SharedPreferences.setNoPlpTitleSpecialBrandsIds(noPlpTitleSpecialBrandsIds)
                    // Takes the value read from BRANDS_WITH_WHITE_CROSS_SELL_BG. The value read
                    // from BRANDS_ALT_DESIGN is passed to setProhibitedBrandRecommendationsList
                    // further down.
                    aoc2SharedPreferences.setWhiteBackgroundsSpecialBrandsIds(brandsWithWhiteCrossSellBackground)
                    aoc2SharedPreferences.setHubUrlBase(urlBase)
                    aoc2SharedPreferences.setHubUrlService(urlService)
                    aoc2SharedPreferences.setReinsuranceIdsSuffixes(reinsuranceIds)
                    aoc2SharedPreferences.setBrandsNoWishList(noWishList)
                    aoc2SharedPreferences.setNotifyMeToken(notifyMeToken)
                    aoc2SharedPreferences.setIsNotifyMeActivated(isNotifyMeActivated)
                    aoc2SharedPreferences.setWelcomeTrackToken(welcomeTrackToken)
                    aoc2SharedPreferences.setImageViewType(imageViewType)
                    aoc2SharedPreferences.setBrandsNoDiscountList(brandsNoDiscountList)
                    aoc2SharedPreferences.setBrandsNoCrossedPriceList(brandNoCrossedPriceList)
                    // Kotlin's String?.toBoolean() ignores case and gives false for null, so
                    // "TRUE" enables this flag. The flags below compare with "true" == value,
                    // which is case-sensitive, so "TRUE" leaves them false.
                    aoc2SharedPreferences.setIsExpressCheckoutEnabled(isExpressCheckoutEnabled.toBoolean())
                    aoc2SharedPreferences.setIsOcapiDsp2EnabledInAppConfig("true" == isOcapiDsp2EnabledInAppConfig)
                    aoc2SharedPreferences.setDspParesTermUrl(urlTermsDsp2)
                    aoc2SharedPreferences.setShouldDisplayInspirationAsWebView("true" == shouldDisplayInspirationAsWebView)
                    aoc2SharedPreferences.setDspParesTermUrlSuccess(urlTermsDsp2Success)
                    aoc2SharedPreferences.setT2sPidsMap(t2sPidsMap)
                    aoc2SharedPreferences.setEnableT2sRecommendations("true" == displayPdpTabs)
                    aoc2SharedPreferences.setProhibitedBrandRecommendationsList(whiteBackgroundsSpecialBrandsIds)
                    aoc2SharedPreferences.setBazarVoiceDynamicPasskey(bazarVoiceDynamicPassKey)
                    aoc2SharedPreferences.setBazarVoiceDynamicBaseUrl(bazarVoiceDynamicUrl)
                    aoc2SharedPreferences.setIsBooxieActivated("true" == displayProact)
                    aoc2SharedPreferences.setDefaultContactAddressId(defaultContactAddressId)
                    aoc2SharedPreferences.setDhlPath(dhlPath)
                    aoc2SharedPreferences.setDhlBasicAuthorization(dhlBasicAuthorization)
                    aoc2SharedPreferences.setIsAppointmentDisplayed("true" == displayAppointment)
                    aoc2SharedPreferences.setIsGeolocDisabled("true" == isGeolocDisabled)
                    aoc2SharedPreferences.setIsAllowMultipleCouponOnOrder("true" == canUserUseMultipleCouponsInSameOrder)
                    aoc2SharedPreferences.setEnableNewSubscriptionJourney("true" == isLenSubscriptionFlowActivated)
                    aoc2SharedPreferences.setCanActivateLoyalty("true" == canActivateLoyalty)
                    aoc2SharedPreferences.setStrikePromotionEnabled("true" == isStrikePromotionEnabled)
                    aoc2SharedPreferences.setOmnibusPremiumBrands(listOfOmnibusPremiumBrands)
                    aoc2SharedPreferences.setOmnibusSpecialBrands(listOfOmnibusSpecialBrands)
                    aoc2SharedPreferences.setIsPriorPriceEnabled("true" == isLowestPriceLegislationActive)
                    return@map appConfigResponse
                }
                .flatMap { appConfigResponse ->
                    val bannerIndex = appConfigResponse.getValue("PLP_BANNER_INDEX")
                    if (bannerIndex != null) {
                        // Koin resolves the repository at this point, inside the stream, instead
                        // of receiving it through the constructor.
                        KoinJavaComponent.inject<BannersRepositoryImpl>(BannersRepositoryImpl::class.java).value.preloadPlpBanners(bannerIndex)
                    }
                    Observable.just(appConfigResponse)
                }
                .onErrorReturnItem(loadPreviousAppConfig() ?: AppConfigResponse())
    }

    private fun launchLocalConfigFetch(locale: String): Observable<LocalConfigResponse> {
        return serviceCall!!.localConfig
                .subscribeOn(Schedulers.io())
                .map {
                    val keys = mutableMapOf<String?, String?>()
                    // getLocaleData picks which data entry to read. If the index falls outside
                    // dataResponse, the throw inside map ends in the fallback item below.
                    val localeIndex = it.getLocaleData(locale)
                    it.dataResponse[localeIndex].keys?.forEach { dataKey ->
                        keys[dataKey?.key] = dataKey?.value
                    }
                    // The currency preference is written only when the key is present, so an older
                    // currency stays otherwise.
                    keys["CURRENCY"]?.let { currency ->
                        aoc2SharedPreferences.setCurrency(currency)
                    }
                    val localConfigResponse = LocalConfigResponse()
                    localConfigResponse.keys = keys
                    // The local config is persisted whole, even when it has no CURRENCY key.
                    aoc2SharedPreferences.setLocalConfig(localConfigResponse)
                    localConfigResponse
                }
                .onErrorReturnItem(loadPreviousLocalConfig() ?: LocalConfigResponse())
    }

    private fun launchWordingsFetch(locale: String): Observable<WordingConfigResponse?> {
        return serviceCall!!.wordingConfig
                .subscribeOn(Schedulers.io())
                .map {
                    val wordLocale = it.getLocaleData(locale)
                    val keys = mutableMapOf<String?, String?>()
                    // A locale entry whose keys are null reuses the stored wording config and
                    // leaves storage untouched. A non-null but empty list still replaces the
                    // stored config with an empty one.
                    when (it.dataResponse[wordLocale].keys) {
                        null -> {
                            loadPreviousWordingConfig()
                        }
                        else -> {
                            it.dataResponse[wordLocale].keys?.forEach { dataKey ->
                                keys[dataKey?.key] = dataKey?.value
                            }
                            val wordingConfigResponse = WordingConfigResponse()
                            wordingConfigResponse.keys = keys
                            aoc2SharedPreferences.setWordingConfig(wordingConfigResponse)
                            wordingConfigResponse
                        }
                    }
                }
                .onErrorReturnItem(loadPreviousWordingConfig() ?: WordingConfigResponse())
    }
}
