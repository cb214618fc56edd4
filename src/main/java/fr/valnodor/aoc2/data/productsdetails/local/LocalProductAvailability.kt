/*
 * Turns a remote delivery-availability payload into display-ready stock information for store
 * pickup and home delivery, plus one combined stock status. Each property is a getter recomputed
 * on every read: the store and home getters fetch the shared preferences from Koin and choose
 * messages, wording-config texts and a StockStatus from the store stock or warehouse stock.
 * productStockStatus then combines both results, reading the store getter up to three times.
 * Nothing is cached, so each access repeats the Koin lookup and all branch logic.
 */
package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CurrentStoreStock
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.ProductUtils
import fr.valnodor.aoc2.utils.StringData
import fr.valnodor.aoc2.utils.StringUtils
import java.util.Locale
import org.koin.java.KoinJavaComponent

class LocalProductAvailability(private val deliveryData: CDeliveryAvailabilityData) {

    /**
     * store delivery
     */
    val storeDeliveryInformation: LocalStoreDeliveryInformation?
        get() = getStoreDeliveryInformation(deliveryData)

    /**
     * Returns null when the payload is null, or when the final status string does not map back to
     * a StockStatus. Otherwise web-exclusive products get an online-only message; a known
     * favourite store id or selected store name routes to the per-store stock branches; with
     * neither, the result depends on availableInAllStoresStock.
     */
    private fun getStoreDeliveryInformation(deliveryAvailabilityData: CDeliveryAvailabilityData?): LocalStoreDeliveryInformation? {
        val aoc2SharedPreferences: Aoc2SharedPreferences =
            KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
        var deliveryAvailabilityStore: String? = null
        var selectStoreButtonText: String? = null
        var message: StringData? = null

        // Starts as out of stock; only the in-stock, other-stores and should-define-store branches
        // overwrite it, so web-exclusive products and unmatched store statuses end as out of
        // stock.
        var status = StockStatus.OUT_OF_STOCK.status
        var selectedStoreName = deliveryAvailabilityData?.currentStoreStock?.selectedStoreName

        if (deliveryAvailabilityData != null) {

            // A missing store stock is replaced by an out-of-stock placeholder, so the branches
            // below still run and storeAvailabilityMsg is read from the placeholder's defaults.
            val store = deliveryAvailabilityData.currentStoreStock ?: CurrentStoreStock().apply {
                this.status = StockStatus.OUT_OF_STOCK.status
            }

            if (deliveryAvailabilityData.isWebExclusive == true) {
                message = StringData(R.string.pdp_favorite_store_disponibility_only_online)
            } else if (aoc2SharedPreferences.myFavoriteStoreId != null || store.selectedStoreName != null) {
                // Name priority: the payload's selected store name, then a filled favourite store
                // name from preferences, then store.selectedStoreName.
                selectedStoreName =
                    if (selectedStoreName == null) if (StringUtils.isFilled(
                            aoc2SharedPreferences.myFavoriteStoreName
                        )
                    ) aoc2SharedPreferences.myFavoriteStoreName else store.selectedStoreName else selectedStoreName
                if (StockStatus.IN_STOCK.status == store.status) {
                    message = StringData(R.string.delivery_zone_store_status_msg_available)
                    val quantity = store.quantity
                    if (quantity != null) {
                        val quantityInteger = quantity.toInt()
                        // The limit is inclusive: quantity 7 or 10 switches to the low-stock
                        // message carrying the rest-in-stock value and the count, while 11 keeps
                        // the plain available message.
                        if (quantityInteger <= STOCK_PRODUCTS_LIMIT) {
                            message = StringData(
                                R.string.pdp_favorite_store_disponibility_almost_quantity,
                                ProductUtils.getRestInStock(quantityInteger),
                                quantityInteger
                            )
                        }
                    }
                    // Store line is the configured base text, a space, then the store name
                    // lowercased with Locale.ROOT and passed to capitalizeAllFirstLetter.
                    deliveryAvailabilityStore = String.format(
                        "%s %s",
                        aoc2SharedPreferences.wordingConfig?.getValue("pdp_favorite_store_disponibility_base_text"),
                        StringUtils.capitalizeAllFirstLetter(selectedStoreName?.lowercase(Locale.ROOT))
                    )
                    selectStoreButtonText =
                        aoc2SharedPreferences.wordingConfig?.getValue("delivery-zone-store-select-other")
                    status = StockStatus.IN_STOCK.status

                } else if (StockStatus.ON_OTHERS_STOCK.status == store.status) {
                    message = StringData(R.string.out_of_stock)
                    deliveryAvailabilityStore = String.format(
                        "%s %s",
                        aoc2SharedPreferences.wordingConfig?.getValue("pdp_favorite_store_disponibility_base_text"),
                        StringUtils.capitalizeAllFirstLetter(selectedStoreName?.lowercase(Locale.ROOT))
                    )
                    selectStoreButtonText =
                        aoc2SharedPreferences.wordingConfig?.getValue("delivery-zone-store-select-other")
                    status = StockStatus.ON_OTHERS_STOCK.status

                } else if (StockStatus.OUT_OF_STOCK.status == store.status) {
                    // Out of stock at the chosen store offers the notify-me wording; the store
                    // line stays null and the status stays out of stock.
                    message = StringData(R.string.out_of_stock)
                    selectStoreButtonText =
                        aoc2SharedPreferences.wordingConfig?.getValue("notify-me-pdp-warehouse")
                }

            } else {
                // No store known: if every store has stock the user is asked to pick one;
                // otherwise the same out-of-stock message and notify-me wording are used.
                if (deliveryAvailabilityData.availableInAllStoresStock == true) {
                    selectStoreButtonText =
                        aoc2SharedPreferences.wordingConfig?.getValue("delivery-zone-store-select")
                    status = StockStatus.SHOULD_DEFINE_STORE.status
                } else {
                    selectStoreButtonText =
                        aoc2SharedPreferences.wordingConfig?.getValue("notify-me-pdp-warehouse")
                    message = StringData(R.string.out_of_stock)
                }
            }

            // The store's availability message becomes the title argument of the result.
            return StockStatus.getFromStatus(status)?.let {
                LocalStoreDeliveryInformation(
                    store.storeAvailabilityMsg,
                    message,
                    it,
                    deliveryAvailabilityStore,
                    selectStoreButtonText
                )
            }
        }
        return null
    }

    /**
     * home delivery
     */
    val homeDeliveryInformation: LocalHomeDeliveryInformation? get() {
        val aoc2SharedPreferences: Aoc2SharedPreferences =
            KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
        var title: String? = null
        var message: StringData? = null
        var deliveryMsg: String? = null

        // Null when there is no warehouse stock or its status is unknown to StockStatus. In stock
        // gives the configured home title, the warehouse delivery message and the available
        // message; any other known status uses the delivery message as title, leaves deliveryMsg
        // null, and sets the final flag only for OUT_OF_STOCK.
        return deliveryData.warehouseStock?.let { warehouseStock ->

            StockStatus.getFromStatus(warehouseStock.status)?.let {
                if (StockStatus.IN_STOCK.status == warehouseStock.status) {
                    title = aoc2SharedPreferences.wordingConfig?.getValue("delivery-zone-home-title")
                    deliveryMsg = warehouseStock.deliveryMsg
                    message = StringData(R.string.delivery_zone_store_status_msg_available)
                } else {
                    title = warehouseStock.deliveryMsg
                    message = StringData(R.string.out_of_stock)
                }
                LocalHomeDeliveryInformation(
                    title,
                    message,
                    deliveryMsg,
                    it,
                    StockStatus.OUT_OF_STOCK.status == warehouseStock.status
                )
            }
        }
    }

    /**
     * An invalid price forces out of stock. Otherwise in stock if either channel is; then the
     * store's should-define-store, then its other-stores status, else out of stock. Example: home
     * OUT_OF_STOCK and store ON_OTHERS_STOCK gives ON_OTHERS_STOCK.
     */
    val productStockStatus: StockStatus get() {
        return if (!deliveryData.isValidPrice) {
            StockStatus.OUT_OF_STOCK
        } else {
            if (StockStatus.IN_STOCK == homeDeliveryInformation?.stockStatus || StockStatus.IN_STOCK == storeDeliveryInformation?.stockStatus) {
                StockStatus.IN_STOCK
            } else {
                if (StockStatus.SHOULD_DEFINE_STORE == storeDeliveryInformation?.stockStatus) {
                    StockStatus.SHOULD_DEFINE_STORE
                } else if (StockStatus.ON_OTHERS_STOCK == storeDeliveryInformation?.stockStatus) {
                    StockStatus.ON_OTHERS_STOCK
                } else {
                    StockStatus.OUT_OF_STOCK
                }
            }
        }
    }

    companion object {
        private const val STOCK_PRODUCTS_LIMIT = 10
    }
}
