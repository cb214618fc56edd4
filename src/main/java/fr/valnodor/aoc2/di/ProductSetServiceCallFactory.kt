/*
 * Builds a ProductSetServiceCall from the scope's MarketConfig and Aoc2SharedPreferences, with a
 * MockServiceConfig keyed "product_set".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.products.ProductSetServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductSetServiceCallFactory : (Scope, ParametersHolder) -> ProductSetServiceCall {
    /**
     * The key here is "product_set", not the "products" key shared by the details, reviews and
     * list factories, and the Android application is taken from the Koin context, which must be
     * registered first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductSetServiceCall =
            ProductSetServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "product_set")
            )
}
