/*
 * Produces a WishListServiceCall for Koin. It resolves MarketConfig and Aoc2SharedPreferences from
 * the scope and gives it a MockServiceConfig created from the application and the "wish_list" key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.wishlist.WishListServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WishListServiceCallFactory : (Scope, ParametersHolder) -> WishListServiceCall {

    /**
     * Parameters are unused. Each call makes a new MockServiceConfig, and resolution fails without
     * the two definitions and the Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WishListServiceCall {
        return WishListServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "wish_list"
            )
        )
    }
}
