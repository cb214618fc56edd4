package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.R

/** A stock status as the API sends it, with the colour its dot is shown in. */
enum class StockStatus(val status: String, val color: StatusColor?) {
    IN_STOCK("IN_STOCK", StatusColor.GREEN),
    ON_OTHERS_STOCK("ON_OTHERS_STOCK", StatusColor.ORANGE),
    SHOULD_DEFINE_STORE("SHOULD_DEFINE_STORE", null),
    OUT_OF_STOCK("OUT_OF_STOCK", StatusColor.RED);

    enum class StatusColor(val colorId: Int) {
        GREEN(R.color.stock_status_green),
        ORANGE(R.color.stock_status_orange),
        RED(R.color.stock_status_red)
    }

    companion object {
        @JvmStatic
        fun getFromStatus(status: String?): StockStatus? = values().firstOrNull { it.status == status }
    }
}
