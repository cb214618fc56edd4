/*
 * Builds a ProductDetailsServiceCall from the scope's MarketConfig and Aoc2SharedPreferences, plus
 * a MockServiceConfig keyed "products".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductDetailsServiceCallFactory : (Scope, ParametersHolder) -> ProductDetailsServiceCall {
    /**
     * The reviews and products-list factories pass the same "products" key, so their
     * MockServiceConfig instances share it, and changing the string here changes only this call's
     * key.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductDetailsServiceCall =
            ProductDetailsServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "products")
            )
}
