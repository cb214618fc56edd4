package fr.valnodor.aoc2.ui.base.coordinator

import android.content.Context

/**
 * The app-wide navigation that screens reach through a coordinator's interface
 * (AppCoordinatorImpl and its subclasses implement it).
 */
interface AppCoordinator {
    fun onProductSelected(productId: String?, isProductSet: Boolean, from: String?)
    fun callPhoneNumber(context: Context, phoneNumber: String)
}
