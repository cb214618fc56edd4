package fr.valnodor.aoc2.ui.base.coordinator

import com.google.gson.Gson

/**
 * Coordinator of the React Native screens: a route that JS pushes opens the native screen
 * registered under the route's name.
 */
open class RNBaseCoordinatorImpl : AppCoordinatorImpl() {

    @JvmField
    protected val gson = Gson()

    open fun pushReactNativeRoute(routeName: String?, params: String?) {
        pushNewActivity(routeName, params)
    }
}
