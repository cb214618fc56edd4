/*
 * Creates a StoreServiceCall for Koin. It pairs scope-resolved MarketConfig and
 * Aoc2SharedPreferences with a MockServiceConfig made from the application and the plural "stores"
 * key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.store.StoreServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreServiceCallFactory : (Scope, ParametersHolder) -> StoreServiceCall {

    /**
     * Parameters are ignored, and every invocation builds a new MockServiceConfig. Missing
     * definitions or a missing Android context make the lookups throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreServiceCall {
        return StoreServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "stores"
            )
        )
    }
}
