/*
 * Builds a ProductsListServiceCall for Koin from the scope's MarketConfig and
 * Aoc2SharedPreferences, with a MockServiceConfig keyed "products".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.products.ProductsListServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductsListServiceCallFactory : (Scope, ParametersHolder) -> ProductsListServiceCall {
    /**
     * The wiring matches ProductDetailsServiceCallFactory argument for argument, key included, so
     * the two differ only in the type of service call they construct.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductsListServiceCall =
            ProductsListServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "products")
            )
}
