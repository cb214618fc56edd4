package fr.valnodor.aoc2.ui.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * Coordinator of the store screens: the store locator, a store's details, a service's details, and
 * what leaves the app from them (the phone's dialer, directions in a maps app).
 */
open class StoreCoordinatorImpl : AppCoordinatorImpl() {

    /** A service of the stores, by its id. */
    fun goToServiceDetailActivity(serviceId: String?) {
        pushNewActivity(SERVICE_DETAILS_KEY, Gson().toJson(mapOf("serviceId" to serviceId)))
    }

    /**
     * The details' bottom button: the store locator's services for a store, or the list of stores
     * to choose a favourite from when there is no store.
     */
    fun onStoreDetailsBottomBtnClicked(viewModel: BaseActivityViewModel, storeId: String?) {
        gotoStore(viewModel, null, if (storeId != null) "store_service" else "store_list")
    }

    /** Opens the dialer with the number. */
    fun callPhoneNumber(context: Context, phoneNumber: String) {
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    /** Opens the directions to the store in a maps app. */
    fun mapDirection(context: Context, store: LocalStore) {
        start(context, Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${store.latitude},${store.longitude}")))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
