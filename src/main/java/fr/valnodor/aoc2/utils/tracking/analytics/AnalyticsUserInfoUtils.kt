/*
 * Builds the user-related parameters added to analytics events, from the authenticated user and
 * the counters stored in Aoc2SharedPreferences. fillUserInfo reads the user once and writes a
 * fixed set of keys into the caller's map, with a private helper computing each value. With no
 * user, most keys get the sentinel -1, as an Int or as the string "-1". The other public helpers
 * derive ongoing-order and wishlist flags from view models and set the country, independently of
 * fillUserInfo.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import fr.valnodor.aoc2.data.basket.BasketViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import java.util.Locale

/**
 *
 * User Info for all FBA Events
 *
 */
object AnalyticsUserInfoUtils {

    /**
     * Writes into the given map and returns that same instance, so values already stored under
     * these keys are overwritten. Values mix Int and String, and TrackFBaEventsUtils keeps only
     * those two types when it builds the Bundle.
     */
    @JvmStatic
    fun fillUserInfo(fbaEventsMap: MutableMap<String, Any>, aoc2SharedPreferences: Aoc2SharedPreferences): MutableMap<String, Any> {
        // The user is read once, so every user-based key comes from the same snapshot;
        // user_identified uses isUserLoggedIn instead.
        val user = aoc2SharedPreferences.authenticatedUser

        // User Logged
        fbaEventsMap["user_logged"] = getUserLogged(user)

        // Valnodor User ID
        fbaEventsMap["valnodor_user_id"] = getValnodorUserID(user?.encryptedValnodorCardNumber)

        // User Gender
        fbaEventsMap["user_gender"] = getGender(user?.gender)

        // User New Customer
        fbaEventsMap["user_new_customer"] = isNewCustomer(user, aoc2SharedPreferences)

        // user_card_owner
        fbaEventsMap["user_card_owner"] = isCardOwnerUSer(user)

        // user_loyalty_category
        fbaEventsMap["user_loyalty_category"] = getLoyaltyCategory(user, aoc2SharedPreferences)

        // user_visitor_frequency
        fbaEventsMap["user_visitor_frequency"] = aoc2SharedPreferences.userVisitorFrequency

        // user_purchase_frequency
        fbaEventsMap["user_purchase_frequency"] = getPurchaseFrequency(user, aoc2SharedPreferences)

        // user_identified
        fbaEventsMap["user_identified"] = if (aoc2SharedPreferences.isUserLoggedIn)
            "authentified" else "anonymous"

        // user_type
        fbaEventsMap["user_type"] = getUserType(user, aoc2SharedPreferences)

        // user_store
        fbaEventsMap["user_store"] = getUserStore(user)

        // user_ongoing_order
        fbaEventsMap["user_ongoing_order"] = hasOnGoingOrder(user, aoc2SharedPreferences)

        // User Wishlist Type
        fbaEventsMap["user_wishlist_type"] =
            aoc2SharedPreferences.userWishlistType ?: "N/N/N"

        return fbaEventsMap
    }

    /**
     * Lowercasing with Locale.ROOT keeps the value the same whatever the device language is.
     */
    @JvmStatic
    fun setEnvironmentCountry(fbaEventsMap: MutableMap<String, Any>) {
        // Country
        fbaEventsMap["env_country"] = LocaleUtils.getAppConfigCountry().lowercase(Locale.ROOT)
    }

    //region Common Infos
    @JvmStatic
    fun getFbaOngoingOrder(basketViewModel: BasketViewModel?): Int =
        if (basketViewModel?.remoteBasket?.productItems?.isNotEmpty() == true) 1 else 0

    /**
     * The elvis operator binds tighter than >, so a null model or count becomes 0 and gives
     * "N/N/N". Only the first flag reflects the wishlist.
     */
    @JvmStatic
    fun getUserWishListType(wishListViewModel: WishListViewModel?): String =
        if (wishListViewModel?.wishListCount ?: 0 > 0)
            "Y/N/N" else "N/N/N"
    //endregion

    //region Private Functions
    private fun hasOnGoingOrder(user: User?, aoc2SharedPreferences: Aoc2SharedPreferences): Int {
        // Gives -1 with no user, otherwise the stored counter unchanged.
        return when (user) {
            null -> -1
            else -> {
                aoc2SharedPreferences.userOnGoingOrder
            }
        }
    }

    /**
     * A tri-state flag: -1 with no user, 0 with no favourite store, 1 with one.
     */
    private fun getUserStore(user: User?): Int {
        return when (user) {
            null -> -1
            else -> {
                if (user.favoriteStoreId == null) {
                    0 // false
                } else {
                    1 // true
                }
            }
        }
    }

    private fun getUserType(
        user: User?,
        aoc2SharedPreferences: Aoc2SharedPreferences
    ): String {
        return when (user) {
            null -> "-1"

            else -> {
                // Classifies the user by the in-store and online counters: (0,0) gives "new to
                // valnodor", (0,2) gives "returning estore", (3,0) gives "new to estore", and
                // anything else gives "returning Valnodor", with that exact casing.
                if (aoc2SharedPreferences.userInStoreOrdersNumber == 0 &&
                    aoc2SharedPreferences.userOnlineOrdersNumber == 0
                ) {
                    // New To Valnodor
                    "new to valnodor"
                } else if (aoc2SharedPreferences.userInStoreOrdersNumber == 0 &&
                    aoc2SharedPreferences.userOnlineOrdersNumber > 0
                ) {
                    // Returning Estore
                    "returning estore"
                } else if (aoc2SharedPreferences.userInStoreOrdersNumber > 0 &&
                    aoc2SharedPreferences.userOnlineOrdersNumber == 0
                ) {
                    // New To Estore
                    "new to estore"
                } else {
                    // Returning Valnodor
                    "returning Valnodor"
                }
            }
        }
    }

    private fun getPurchaseFrequency(
        user: User?,
        aoc2SharedPreferences: Aoc2SharedPreferences
    ): Int {
        return when (user) {
            null -> -1
            else -> {
                // Adds both counters, so 2 in-store and 3 online orders give 5.
                aoc2SharedPreferences.userInStoreOrdersNumber + aoc2SharedPreferences.userOnlineOrdersNumber
            }
        }
    }

    private fun getLoyaltyCategory(
        user: User?,
        aoc2SharedPreferences: Aoc2SharedPreferences
    ): String {
        return when (user) {
            null -> "-1"
            else -> {
                // The card tier is matched ignoring case, so "Gold" gives "GOLD". A null card or
                // an unknown tier gives an empty string.
                when (user.valnodorCard?.lowercase(Locale.ROOT)) {
                    "black" -> {
                        "BLACK"
                    }
                    "gold" -> {
                        "GOLD"
                    }
                    "pre_achat" -> {
                        // Only in-store orders decide whether a pre_achat holder counts as a
                        // buyer.
                        if (aoc2SharedPreferences.userInStoreOrdersNumber > 0) {
                            "unactive_buyer"
                        } else {
                            "unactive_non_buyer"
                        }
                    }
                    "white" -> {
                        "WHITE"
                    }
                    else -> ""
                }
            }
        }
    }

    /**
     * Gives 1 when the plain card number is present, 0 when it is absent, and -1 with no user.
     */
    private fun isCardOwnerUSer(user: User?): Int {
        return when (user) {
            null -> -1
            else -> {
                // Checks the plain card number, while valnodor_user_id is taken from the encrypted
                // one.
                if (user.valnodorCardNumber == null) 0 else 1
            }
        }
    }

    private fun isNewCustomer(user: User?, aoc2SharedPreferences: Aoc2SharedPreferences) =
        when (user) {
            null -> "-1"
            else -> {
                // Only online orders count here, and it takes at least two: 1 gives "new client"
                // and 2 gives "repeat client".
                if (aoc2SharedPreferences.userOnlineOrdersNumber > 1) {
                    "repeat client"
                } else {
                    "new client"
                }

            }
        }

    private fun getGender(gender: Int?): String {
        return when (gender) {
            null -> "-1"
            else -> {
                // Only 1 maps to "male". Both 0 and any other number give "female".
                when (gender) {
                    0 -> "female"
                    1 -> "male"
                    else -> "female"
                }
            }
        }
    }

    /**
     * Passes the encrypted card number through unchanged, matching
     * TrackFBaEventsUtils.getFbaUserID.
     */
    private fun getValnodorUserID(valnodorUserID: String?) = valnodorUserID ?: "-1"

    private fun getUserLogged(user: User?) = when (user) {
        null -> 0
        else -> 1
    }
    //endregion

    @JvmStatic
    fun getUserIdentified(user: User?) = when (user) {
        // Depends only on whether a user is present, and returns "identified" rather than the
        // "authentified" that fillUserInfo writes.
        null -> "anonymous"
        else -> "identified"
    }
}
