/*
 * Builds a SamplesServiceCall for Koin. It uses MarketConfig and Aoc2SharedPreferences resolved
 * from the scope, plus a MockServiceConfig created from the application and the "samples" key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.samples.SamplesServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SamplesServiceCallFactory : (Scope, ParametersHolder) -> SamplesServiceCall {

    /**
     * The ParametersHolder is ignored. Each call creates a fresh MockServiceConfig, and the get()
     * lookups throw if either definition is missing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SamplesServiceCall {
        return SamplesServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "samples"
            )
        )
    }
}
