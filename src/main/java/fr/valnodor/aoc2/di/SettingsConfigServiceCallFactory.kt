/*
 * Builds a SettingsConfigServiceCall from the scope's MarketConfig and Aoc2SharedPreferences, with
 * a MockServiceConfig keyed "settings".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.configuration.SettingsConfigServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsConfigServiceCallFactory : (Scope, ParametersHolder) -> SettingsConfigServiceCall {
    /**
     * This has the same shape as ConfigServiceCallFactory but uses the key "settings" instead of
     * "site_config", and because the object holds no state, one instance can serve every
     * resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsConfigServiceCall =
            SettingsConfigServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "settings")
            )
}
