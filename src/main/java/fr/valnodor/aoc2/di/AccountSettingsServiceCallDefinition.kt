/*
 * Builds an AccountSettingsServiceCall for Koin. The object has the shape of a Koin definition, a
 * function of the resolving Scope and a ParametersHolder. The scope supplies MarketConfig, the
 * shared preferences and the Android application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountSettingsServiceCallDefinition : Function2<Scope, ParametersHolder, AccountSettingsServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): AccountSettingsServiceCall {
        // Each get throws if its type has no definition reachable from this scope. The mock config
        // is keyed by the literal "profile_settings", which ShipFromStoreServiceCallDefinition
        // also uses.
        return AccountSettingsServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "profile_settings")
        )
    }
}
