/*
 * Builds a ConfigServiceCall from the scope's MarketConfig and Aoc2SharedPreferences, with a
 * MockServiceConfig keyed "site_config" on the Android application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.configuration.ConfigServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigServiceCallFactory : (Scope, ParametersHolder) -> ConfigServiceCall {
    /**
     * A new MockServiceConfig is made on each call, and the two scope.get lookups fail at
     * resolution time if MarketConfig or Aoc2SharedPreferences is not registered in the Koin
     * modules.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigServiceCall =
            ConfigServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "site_config")
            )
}
