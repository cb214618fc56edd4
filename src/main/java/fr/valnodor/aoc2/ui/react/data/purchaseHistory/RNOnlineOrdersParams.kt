/*
 * Gson-mapped paging parameters for listing online orders: a start index and a count, both
 * nullable.
 */
package fr.valnodor.aoc2.ui.react.data.purchaseHistory

import com.google.gson.annotations.SerializedName

data class RNOnlineOrdersParams(
        @SerializedName("start")
        var start: Int?,
        @SerializedName("count")
        var count: Int?
)
