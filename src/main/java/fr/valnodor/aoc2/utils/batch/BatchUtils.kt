/*
 * Top-level helpers that wrap the Batch SDK: they set the user identifier and profile attributes
 * through `Batch.User.editor()`, send named events with optional `BatchEventData`, hold back or
 * show pending in-app messages, and switch the SDK on or off. Each function is independent and
 * keeps no state of its own, since all state lives inside the SDK.
 */
package fr.valnodor.aoc2.utils.batch

import android.app.Activity
import android.content.Context
import com.batch.android.Batch
import com.batch.android.BatchEventData
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.utils.DateUtils
import java.util.Calendar

/**
 * Set the user identifier to track events.
 * @param customUserId The user identifier nullable
 */
fun setUpCustomUserId(customUserId: String?) {
    // The identifier is lowercased and then trimmed, so " AbC " is stored as "abc"; a null id
    // stays null through the safe calls.
    Batch.User.editor()
        .setIdentifier(customUserId?.lowercase()?.trim())
        .save()
}

/**
 * Push notification events section
 */
fun trackAddToWishListEvent(wishListItemToUpdate: WishListItemToUpdate?) {

    // A null item sends no event at all.
    if (wishListItemToUpdate != null) {
        val eventParams = BatchEventData()
        eventParams.put("name", wishListItemToUpdate.name)
        eventParams.put("brand", wishListItemToUpdate.brand)
        eventParams.put("category", wishListItemToUpdate.category)
        // The variant id, not a product id, is sent under the "sku" key.
        eventParams.put("sku", wishListItemToUpdate.variantId)
        Batch.User.trackEvent("add_product_to_fav", null, eventParams)
    }

}

/**
 * There is no null check here, so the event is tracked even when basketItem is null.
 */
fun trackAddProductToCart(basketItem: LocalBasketItem?){
    val eventParams = BatchEventData()
    eventParams.put("name", basketItem?.name)
    eventParams.put("brand", basketItem?.brand)
    eventParams.put("category", basketItem?.category)
    eventParams.put("sku", basketItem?.getpId())
    Batch.User.trackEvent("add_product_to_cart", null, eventParams)
}

fun trackStartRegistrationEvent(){
    Batch.User.trackEvent("start_registration")
}

fun trackCompleteRegistrationEvent(){
    Batch.User.trackEvent("complete_registration")
}

fun trackEmptyCartEvent(){
    Batch.User.trackEvent("empty_cart")
}

fun trackValidateCartEvent(){
    Batch.User.trackEvent("validate_cart")
}

/**
 * Lock pending push inApp messages waiting for view experience.
 *
 */
fun lockPushNotificationOnScreen(lock: Boolean) {
    Batch.Messaging.setDoNotDisturbEnabled(lock)
}

/**
 * displayed push inApp messages waiting for view experience.
 * @param context The context necessary to show the pending push messages
 */
fun showPendingPushNotifications(context: Context) {
    // Do-not-disturb is turned off before popping so that the shown message is not held back
    // again; only one pending message is shown per call.
    Batch.Messaging.setDoNotDisturbEnabled(false)
    val message = Batch.Messaging.popPendingMessage()
    if (message != null) {
        Batch.Messaging.show(context, message)
    }
}

/**
 * Tracking users custom data section
 */
fun trackUserCustomData(user: User) {

    // Each attribute is saved through its own editor, so one that is skipped does not stop the
    // others from being written.
    if (user.valnodorCard != null) {
        Batch.User.editor()
            .setAttribute("type_carte", user.valnodorCard)
            .save()
    }

    if (user.firstName != null) {
        Batch.User.editor()
            .setAttribute("prenom", user.firstName)
            .save()
    }

    if (user.birthday != null) {
        val date = DateUtils.convertStringToDate(user.birthday)
        if (date != null) {
            val cal = Calendar.getInstance()
            cal.time = date
            // HOUR is the 12-hour field, so for a date parsed at 00:00 (the AM half) setting it to
            // 12 gives 12:00:00 on the same day.
            cal[Calendar.HOUR] = 12
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0

            // An unparsable birthday leaves the stored attribute unchanged.
            Batch.User.editor()
                .setAttribute("date_anniversaire", cal.time)
                .save()
        }
    }

    // Civility is written on every call, with no null check unlike the fields above.
    Batch.User.editor()
        .setAttribute("civilite", user.civility)
        .save()

}

fun trackUserOrdersData(nbOrders: Long, lastOrderDate: String?) {

    // The order count is always written; the date is written only when it is present and parses.
    Batch.User.editor()
        .setAttribute("nb_orders", nbOrders)
        .save()

    if (lastOrderDate != null) {
        val date = DateUtils.convertStringToDate(lastOrderDate)
        if (date != null) {
            val cal = Calendar.getInstance()
            cal.time = date
            cal[Calendar.HOUR] = 12
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0

            Batch.User.editor()
                .setAttribute("last_order_date", cal.time)
                .save()
        }
    }

}

fun trackUserFavoriteStoreName(storeName: String) {

    Batch.User.editor()
        .setAttribute("magasin_favori", storeName)
        .save()

}

fun trackUserWishListSize(wishListSize: Int) {

    Batch.User.editor()
        .setAttribute("nb_favoris", wishListSize)
        .save()

}


fun getInstallationId(): String? {
    return Batch.User.getInstallationID()
}

fun enableBatch(activity: Activity, enable: Boolean) {
    // When enabling, opt-in must come before onStart; disabling only opts out.
    if (enable) {
        Batch.optIn(activity)
        Batch.onStart(activity)
    }
    else Batch.optOut(activity)
}
