/*
 * Builds a locally held marketing banner from a remote response and decides where the banner may
 * appear. The secondary constructor copies the text and date fields. It then parses the slider ID
 * string, the content product entries and the search suggestion string into lists and a show-all
 * flag. The display checks read only these parsed fields.
 */
package fr.valnodor.aoc2.data.banners.local

import fr.valnodor.aoc2.data.banners.remote.MarketingBannerResponse
import fr.valnodor.aoc2.utils.DateUtils

open class LocalMarketingBanner(
    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var bannerLink: String? = null,
    var endDate: String? = null,
    var startDate: String? = null,
    var cContentProductIDs: List<String>? = null,
    var plpSliderIDs: List<Int>? = null,
    var brandsToShowIn: MutableList<String>? = arrayListOf(),
    var brandsToExclude: MutableList<String>? = arrayListOf(),
    var categoriesToShowIn: MutableList<String>? = arrayListOf(),
    var categoriesToExclude: MutableList<String>? = arrayListOf(),
    var popularSearchSuggestions: List<String>? = null,
    var showInAll: Boolean = false,
    var columnsNbr: Int = 0
) {
    constructor(remoteBanner: MarketingBannerResponse) : this() {
        title = remoteBanner.cBrandMissionTitle
        description = remoteBanner.cBrandMissionContent
        imageUrl = remoteBanner.cCategorySliderImage
        bannerLink = remoteBanner.cCategorySliderLink
        endDate = remoteBanner.cEndDate
        startDate = remoteBanner.cStartDate
        cContentProductIDs = remoteBanner.cContentProductIDs
        getSliderIDsList(remoteBanner.cCategorySliderID)
        getPlpsToShowIn(remoteBanner.cContentProductIDs)
        getSearchesToShowIn(remoteBanner.cPopularSearchSuggestions)
        // Relies on getSliderIDsList having run above. Example: slider IDs "1;3" give [1, 3], so
        // the banner counts as first and gets 1 column. "2;1" gives 2 columns.
        columnsNbr = when {
            this.isFirstPromoBanner() -> 1
            else -> 2
        }
    }

    fun isMarketingBannerValid(): Boolean {
        // The banner is valid only while the current time lies after startDate and before endDate.
        return DateUtils.isDateBeforeNow(startDate) && DateUtils.isDateAfterNow(endDate)
    }

    fun displayInCategoryPlp(categoryId: String?): Boolean {
        // In show-all mode, a category passes unless it is excluded by an exact, case-sensitive
        // match. A null categoryId is never in the exclusions, so it passes. Otherwise the
        // category must match an included one, ignoring case.
        if (this.showInAll
            && this.categoriesToExclude?.contains(categoryId) == false) {
            return true
        }
        return this.categoriesToShowIn?.any { it.equals(categoryId, ignoreCase = true) } == true
    }

    fun displayInBrandPlp(brandId: String): Boolean {
        if (this.showInAll
            && this.brandsToExclude?.contains(brandId) == false) {
            return true
        }
        return this.brandsToShowIn?.any { it.equals(brandId, ignoreCase = true) } == true
    }

    fun displayInSearch(queryTerm: String): Boolean {
        // Only a lowercase "all" entry opens the banner to every query. A null suggestion list
        // makes this check false.
        if (this.popularSearchSuggestions?.contains("all") == true) {
            return true
        }
        return this.popularSearchSuggestions?.any { it.equals(queryTerm, ignoreCase = true) } == true
    }

    fun isFirstPromoBanner(): Boolean {
        // An empty list gives null from firstOrNull, so it does not count as first.
        return plpSliderIDs != null && plpSliderIDs!!.firstOrNull() == 1
    }

    private fun getSearchesToShowIn(cPopularSearchSuggestions: String?) {
        cPopularSearchSuggestions?.let {
            // Splits on commas or CRLF without trimming, so "a, b" yields "a" and " b".
            this.popularSearchSuggestions = it.split(",", "\r\n")
        }
    }

    // Entries are "key=value" pairs; when "all" is present the listed brands and categories become exclusions.
    private fun getPlpsToShowIn(cContentProductIDs: List<String>?) {
        cContentProductIDs?.let {
            if (it.isNotEmpty()) {
                // "all" is detected before the loop, so exclusion mode applies to every entry
                // wherever "all" sits in the list.
                if (it.contains("all")) {
                    showInAll = true
                }
                for (item in it) {
                    val itemToList = item?.split("=") ?: continue
                    // Example: "c_brand=acme" adds "acme" to brandsToShowIn, or to brandsToExclude
                    // in show-all mode. Keys other than c_brand and cgid are ignored.
                    if (itemToList[0] == "c_brand") {
                        if (showInAll) {
                            this.brandsToExclude?.add(itemToList[1])
                        } else {
                            this.brandsToShowIn?.add(itemToList[1])
                        }

                    } else if (itemToList[0] == "cgid") {
                        if (showInAll) {
                            this.categoriesToExclude?.add(itemToList[1])
                        } else {
                            this.categoriesToShowIn?.add(itemToList[1])
                        }
                    }
                }
            }
        }
    }

    private fun getSliderIDsList(cCategorySliderID: String?) {
        cCategorySliderID?.let {
            // Non-numeric parts are dropped, so "1;x;3" gives [1, 3].
            this.plpSliderIDs = it.split(";").filter { it.toIntOrNull() != null }
                .map { it.toInt() }
        }
    }
}
