/*
 * Builds the string map of parameters for a realtime tracking call from the page params, the user
 * and realtime view models, and optional order, basket and product data. Fixed placeholder values
 * are written first, then fields for non-purchase events, then order data from
 * `AnalyticsOrderInfoUtils`, then environment, user and device keys, and product keys last.
 * `MarketConfig` comes from Koin and decides the "env_work" value.
 */
package fr.valnodor.aoc2.utils.tracking

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.realtime.RealtimeViewModel
import fr.valnodor.aoc2.data.user.UserViewModel
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsOrderInfoUtils
import org.koin.java.KoinJavaComponent
import java.util.HashMap

object RealtimeUtils {

    /**
     * Resolved eagerly when the object is first loaded, because `.value` forces the Koin lookup,
     * so MarketConfig must already be registered by then.
     */
    @JvmStatic
    val marketConfig: MarketConfig = KoinJavaComponent.inject<MarketConfig>(MarketConfig::class.java).value

    /**
     * Read again on each access, so it follows the current config.
     */
    private val envWork: String
        get() = if (marketConfig.isProdEnvironment) "prod" else "dev"

    @JvmStatic
    fun getRealTimeAnalyticsInfo(
            order: Order?,
            basket: RemoteBasket?,
            trackingPageParams: TrackingParams,
            userViewModel: UserViewModel,
            realtimeViewModel: RealtimeViewModel,
            isPurchaseEvent: Boolean,
            productMainInfo: LocalProductMainDetails?,
            productSecondaryInfo: LocalProductSecondaryDetails?
    ): HashMap<String, String> {
        val realTimeEventsMap = HashMap<String, String>()
        realTimeEventsMap["cid"] = "na"
        realTimeEventsMap["url"] = "na"
        realTimeEventsMap["referrer"] = "na"
        realTimeEventsMap["ds"] = "app"
        realTimeEventsMap["pays"] = LocaleUtils.getWordingConfigCountry()
        realTimeEventsMap["pl"] = trackingPageParams.pageID
        realTimeEventsMap["ua"] = "na"
        // Current epoch time in milliseconds, as text.
        realTimeEventsMap["hl"] = System.currentTimeMillis().toString()
        realTimeEventsMap["cook"] = realtimeViewModel.realtimeTrackingCook
        if (!isPurchaseEvent) {
            // "1" until the realtime view model marks the flag as consumed, "0" after; nothing
            // here sets that flag.
            realTimeEventsMap["ns"] = if (realtimeViewModel.isAppLaunchNSConsumed) "0" else "1"
            realTimeEventsMap["src"] = ""
            realTimeEventsMap["cpn"] = ""
            realTimeEventsMap["cg"] = trackingPageParams.template
            realTimeEventsMap["med"] = ""
        }
        // Exact, case-sensitive match on the page id.
        val isOrderConfirmation = trackingPageParams.pageID == "order confirmation"
        // The unchecked cast lets the helper write into this same map through a nullable-value
        // type, so whatever it adds is part of the returned map.
        @Suppress("UNCHECKED_CAST")
        AnalyticsOrderInfoUtils.addRealTimeOrderEventsMaps(realTimeEventsMap as MutableMap<String, String?>, order, basket, isPurchaseEvent, isOrderConfirmation)
        // These four keys are set after the order helper runs, so they replace any same keys it
        // wrote.
        realTimeEventsMap["env_work"] = envWork
        // For purchases, "-1" is used when there is no user or no encrypted card number; all other
        // events send "na".
        realTimeEventsMap["uid"] = if (isPurchaseEvent)userViewModel.user?.encryptedValnodorCardNumber?: "-1" else "na"
        realTimeEventsMap["dv"] = "app"
        realTimeEventsMap["host"] = "android|sa.valnodor.sephorasa"
        // Product keys are added only when both parts of the product are given.
        if (productMainInfo != null && productSecondaryInfo != null) {
            addProductInfo(realTimeEventsMap, productMainInfo, productSecondaryInfo)
        }
        return realTimeEventsMap
    }

    private fun addProductInfo(
            realTimeEventsMap: HashMap<String, String>,
            productMainInfo: LocalProductMainDetails,
            productSecondaryInfo: LocalProductSecondaryDetails) {
        realTimeEventsMap["prod1_brand"] = productMainInfo.brand
        realTimeEventsMap["prod1_name"] = productMainInfo.name
        realTimeEventsMap["prod1_cat"] = productMainInfo.variantBreadCrumbsTrail
        realTimeEventsMap["prod1_pid"] = productSecondaryInfo.productMasterId.toString()
        realTimeEventsMap["prod1_price_ati"] = productSecondaryInfo.getVariantFinalPrice().toString()
        // The quantity is always "1", since the map describes a single product.
        realTimeEventsMap["prod1_quantity"] = "1"
        realTimeEventsMap["prod1_sku"] = productMainInfo.productId
        realTimeEventsMap["prod1_skuname"] = productMainInfo.variantName
        realTimeEventsMap["prod1_cp"] = ""
        realTimeEventsMap["prod1_pp"] = ""
    }
}
