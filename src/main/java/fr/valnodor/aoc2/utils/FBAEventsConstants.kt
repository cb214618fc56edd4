package fr.valnodor.aoc2.utils

/**
 * Values that the Firebase Analytics events carry.
 */
object FBAEventsConstants {

    /** The "sign_up_method" of a "login" event: how the e-mail came into the form, or a sign-up. */
    enum class SignUpMethod(val signUpMethodName: String) {
        EMPTY("empty"),
        PREFILLED("prefilled"),
        SIGNUP("signup")
    }

    /** The "service_action" of a "swipe_service" event: what the service's button does. */
    enum class ServiceType(val serviceTypeName: String) {
        BOOKING("booking"),
        DISCOVER("discover")
    }

    /** The "action_type" of a "store_action" event. */
    enum class StoreActionType(val storeActionTypeName: String) {
        CALL("call"),
        ITINERARY("itinerary")
    }

    /** The "store_search_type" of the store search events: the tab the store was found in. */
    enum class StoreSearchType(val storeSearchTypeName: String) {
        LIST("list"),
        MAP("map")
    }

    /** How the stores were searched: around the device's position or from typed words. */
    enum class StoreSearchMethod(val storeSearchMethodName: String) {
        GEOLOC("geoloc"),
        KEYWORD("keyword")
    }

    /** The screen a product event comes from ("origin", "product_display_type"). */
    enum class ScreenType(val screenTypeName: String) {
        PRODUCT_SCREEN("product screen")
    }

    /** The "search_method" of a "view_search_results" event: how the products were searched. */
    enum class SearchMethodPLP(val searchMethodName: String) {
        KEYWORD("keyword")
    }
}
