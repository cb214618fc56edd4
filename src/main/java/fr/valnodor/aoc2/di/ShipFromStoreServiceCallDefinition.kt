/*
 * Koin definition for ShipFromStoreServiceCall. Unlike most service-call definitions here, it
 * takes no MarketConfig, only the shared preferences and a mock config.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShipFromStoreServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShipFromStoreServiceCallDefinition : Function2<Scope, ParametersHolder, ShipFromStoreServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): ShipFromStoreServiceCall {
        // The mock key "profile_settings" is the same literal AccountSettingsServiceCallDefinition
        // passes. This call needs an Android context in Koin.
        return ShipFromStoreServiceCall(
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "profile_settings")
        )
    }
}
