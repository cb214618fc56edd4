/*
 * Builds a RefreshApiValnodorServiceCall from the scope's MarketConfig and Aoc2SharedPreferences.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.authentication.RefreshApiValnodorServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshApiValnodorServiceCallFactory : (Scope, ParametersHolder) -> RefreshApiValnodorServiceCall {
    /**
     * As in OrderServiceCallFactory, null fills the third constructor slot where other factories
     * pass a MockServiceConfig, so this factory never calls androidApplication().
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshApiValnodorServiceCall =
            RefreshApiValnodorServiceCall(scope.get<MarketConfig>(), scope.get<Aoc2SharedPreferences>(), null)
}
