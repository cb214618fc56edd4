/*
 * Maps the current market code to a cid value and page kinds to numeric pid values, and gives each
 * event type its string value. The cid lookup reads MarketConfig.getMarket() on every call, so its
 * result follows whatever market is in effect at that moment.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.servicecalls.MarketConfig

class T2sUtils {
    /**
     * Several countries share one cid value, so a cid cannot be mapped back to a single country.
     */
    enum class T2SCidValues(val countryCode: String,
                            val cidValue: String) {
        FR("FR", "T2S_CID_PLACEHOLDER_01"),
        TR("TR", "T2S_CID_PLACEHOLDER_02"),
        DE("DE", "T2S_CID_PLACEHOLDER_03"),
        DE_V2("DE_V2", "T2S_CID_PLACEHOLDER_03"),
        DK("DK", "T2S_CID_PLACEHOLDER_04"),
        SE("SE", "T2S_CID_PLACEHOLDER_05"),
        PT("PT", "T2S_CID_PLACEHOLDER_06"),
        IT("IT", "T2S_CID_PLACEHOLDER_07"),
        ES("ES", "T2S_CID_PLACEHOLDER_06"),
        PL("PL", "T2S_CID_PLACEHOLDER_08"),
        AE("AE", "T2S_CID_PLACEHOLDER_09"),
        KW("KW", "T2S_CID_PLACEHOLDER_09"),
        BH("BH", "T2S_CID_PLACEHOLDER_09"),
        OM("OM", "T2S_CID_PLACEHOLDER_09"),
        SA("SA", "T2S_CID_PLACEHOLDER_10"),
        CZ("CZ", "T2S_CID_PLACEHOLDER_11"),
        RO("RO", "T2S_CID_PLACEHOLDER_12"),
        GR("GR", "T2S_CID_PLACEHOLDER_13")
    }

    companion object {

        fun getT2sCidValue(): String {
            // When no entry's countryCode equals the market, the !! throws NullPointerException.
            return T2SCidValues.values().firstOrNull { it.countryCode == MarketConfig.getMarket() }!!.cidValue
        }

        fun getT2sPidValue(t2SPidValue: T2SPidValues): Int {
            // Each entry's pidName equals its own name, so this finds the passed entry itself:
            // T2S_PID_CART_PAGE gives 1600.
            return T2SPidValues.values().firstOrNull { it.pidName == t2SPidValue.pidName }!!.pidValue
        }
    }

    enum class T2SPidValues(val pidName: String,
                            val pidValue: Int) {
        T2S_PID_HOME_PAGE("T2S_PID_HOME_PAGE", 1000),
        T2S_PID_PRODUCT_PAGE("T2S_PID_PRODUCT_PAGE", 1200),
        T2S_PID_CART_PAGE("T2S_PID_CART_PAGE", 1600),
        T2S_PID_SEARCH_RESULT_PAGE("T2S_PID_SEARCH_RESULT_PAGE", 2000),
        T2S_PID_CONTENT_PAGE("T2S_PID_CONTENT_PAGE", 2200),
        T2S_PID_NO_RESULT_PAGE("T2S_PID_NO_RESULT_PAGE", 3400),
        T2S_PID_EMPTY_CART_PAGE("T2S_PID_EMPTY_CART_PAGE", 1602)
    }

    enum class T2SEventType(val value: String) {
        VIEW("view"),
        CLICK("click"),
        MEDIA_CLICK("mediaClick")

    }
}
