/*
 * Builds the query URLs for product searches as ordered maps of parameters, passed with the path
 * segments to the inherited build method. Each of the three methods sets locale, paging, the
 * "prices" expand and fixed refine_N filters. It then adds optional entries: a "T2S"-prefixed
 * cookie when a ranking token is stored in preferences, a product-countries refinement for the
 * active market when ProductUtils enables it, and a price refinement in the AE market. Sort and
 * query term are added only when given.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.ProductUtils

class ProductsListUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {
    fun getProductsListAfterRefinement(pathList: List<String>, start: Int, count: Int, sort: String?, locale: String, queryTerm: String?, refinementsMap: Map<String, String?>): String {
        // The counter starts at the two fixed refinements and grows by the number of caller
        // refinements, so an added refinement takes the next number. For example, two caller
        // entries give 4, so the countries filter becomes refine_5 and the AE price filter
        // refine_6. The price filter is refine_5 instead when the countries filter is off.
        var numberOfRefinements = 2 // set to 2 as there are 2 hardcoded refinements below
        numberOfRefinements += refinementsMap.keys.size
        // A LinkedHashMap keeps the parameters in insertion order.
        val queryParameterMap: MutableMap<String, Any?> = LinkedHashMap()
        queryParameterMap["locale"] = locale
        queryParameterMap["count"] = count
        queryParameterMap["expand"] = "prices"
        queryParameterMap["start"] = start
        queryParameterMap["refine_1"] = "htype=master|product|set"
        queryParameterMap["refine_2"] = "orderable_only=true"
        // Caller entries go in after the fixed ones, so a caller key such as "refine_1" or
        // "locale" replaces the fixed value. In turn, cookie, sort and q set below replace any
        // caller entries of the same name.
        queryParameterMap.putAll(refinementsMap)
        val salesForceToken = aoc2SharedPreferences.t2sRanking
        if (salesForceToken != null) {
            queryParameterMap["cookie"] = "T2S" + salesForceToken
        }
        if (ProductUtils.isProductCountriesEnabled()) {
            numberOfRefinements++
            queryParameterMap["refine_" + numberOfRefinements] = "c_productCountriesEnabled=" + MarketConfig.getActiveMarket()
        }
        val isAEMarket = MarketConfig.isAEMarket()
        // The price filter is left out when ProductUtils finds a price refinement already in the
        // caller's map, so the caller's own price range is the only one sent.
        if (isAEMarket && !ProductUtils.isPriceRefinementAlreadyUsed(refinementsMap)) {
            queryParameterMap["refine_" + (numberOfRefinements + 1)] = "price=(0.01..1000)"
        }
        if (sort != null) {
            queryParameterMap["sort"] = sort
        }
        if (queryTerm != null) {
            queryParameterMap["q"] = queryTerm
        }
        return build(pathList, queryParameterMap)
    }

    // Category Products
    fun getProductsFromParentId(pathList: List<String>, locale: String, parentId: String, start: Int, count: Int, sort: String?, queryTerm: String?): String {
        // Refinement numbers here are fixed rather than counted, so the AE price filter is
        // refine_6 whether or not refine_5 is present. A SearchAll call with an empty parentId
        // yields "cgid=" for refine_4.
        val queryParameterMap: MutableMap<String, Any?> = LinkedHashMap()
        queryParameterMap["locale"] = locale
        queryParameterMap["refine_1"] = "htype=master|product|set"
        queryParameterMap["refine_2"] = "orderable_only=true"
        queryParameterMap["refine_3"] = "c_hideFromSearch=false"
        queryParameterMap["refine_4"] = "cgid=" + parentId
        queryParameterMap["start"] = start
        queryParameterMap["count"] = count
        queryParameterMap["expand"] = "prices"
        val salesForceToken = aoc2SharedPreferences.t2sRanking
        if (salesForceToken != null) {
            queryParameterMap["cookie"] = "T2S" + salesForceToken
        }
        if (ProductUtils.isProductCountriesEnabled()) {
            queryParameterMap["refine_5"] = "c_productCountriesEnabled=" + MarketConfig.getActiveMarket()
        }
        val isPriceRefinementAbove1000AAdded = MarketConfig.isAEMarket()
        if (isPriceRefinementAbove1000AAdded) {
            queryParameterMap["refine_6"] = "price=(0.01..1000)"
        }
        if (sort != null) {
            queryParameterMap["sort"] = sort
        }
        if (queryTerm != null) {
            queryParameterMap["q"] = queryTerm
        }
        return build(pathList, queryParameterMap)
    }

    // Brand Products
    fun getProductsFromBrandId(pathList: List<String>, brandId: String, start: Int, count: Int, sort: String?, locale: String): String {
        // This builder takes no query term, so it never adds a "q" parameter, and its refinements
        // stop at refine_5.
        val queryParameterMap: MutableMap<String, Any?> = LinkedHashMap()
        queryParameterMap["refine_1"] = "htype=master|product|set"
        queryParameterMap["refine_2"] = "orderable_only=true"
        queryParameterMap["refine_3"] = "c_brand=" + brandId
        queryParameterMap["start"] = start
        queryParameterMap["count"] = count
        queryParameterMap["expand"] = "prices"
        queryParameterMap["locale"] = locale
        val salesForceToken = aoc2SharedPreferences.t2sRanking
        if (salesForceToken != null) {
            queryParameterMap["cookie"] = "T2S" + salesForceToken
        }
        if (ProductUtils.isProductCountriesEnabled()) {
            queryParameterMap["refine_4"] = "c_productCountriesEnabled=" + MarketConfig.getActiveMarket()
        }
        val isPriceRefinementAbove1000AAdded = MarketConfig.isAEMarket()
        if (isPriceRefinementAbove1000AAdded) {
            queryParameterMap["refine_5"] = "price=(0.01..1000)"
        }
        if (sort != null) {
            queryParameterMap["sort"] = sort
        }
        return build(pathList, queryParameterMap)
    }

    override val serviceName: String
        get() = "CommerceCloud"
}
