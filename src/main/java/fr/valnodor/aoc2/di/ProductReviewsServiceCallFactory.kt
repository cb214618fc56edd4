/*
 * Builds a ProductReviewsServiceCall from the scope's Aoc2SharedPreferences and a
 * MockServiceConfig keyed "products".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.products.ProductReviewsServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductReviewsServiceCallFactory : (Scope, ParametersHolder) -> ProductReviewsServiceCall {
    /**
     * This constructor takes no MarketConfig, so only two arguments are passed, and its "products"
     * key is the same one the details and list factories use.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductReviewsServiceCall =
            ProductReviewsServiceCall(
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "products")
            )
}
