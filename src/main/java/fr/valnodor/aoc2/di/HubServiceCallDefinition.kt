/*
 * Koin definition for HubServiceCall, wired with MarketConfig, the shared preferences and an
 * application-backed mock config.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.HubServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HubServiceCallDefinition : Function2<Scope, ParametersHolder, HubServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): HubServiceCall {
        // Uses the mock key "hub". RegisterWithCardRepositoryDefinition resolves HubServiceCall,
        // so that chain can end here.
        return HubServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "hub")
        )
    }
}
