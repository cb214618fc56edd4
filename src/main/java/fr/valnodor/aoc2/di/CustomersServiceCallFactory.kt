/*
 * Builds a CustomersServiceCall for Koin by combining the scope's MarketConfig and
 * Aoc2SharedPreferences with a MockServiceConfig keyed "customers".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.customers.CustomersServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomersServiceCallFactory : (Scope, ParametersHolder) -> CustomersServiceCall {
    /**
     * Arguments follow the constructor order of market config, shared preferences, then mock
     * config, and the "customers" key is all that sets this MockServiceConfig apart from the other
     * factories.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomersServiceCall =
            CustomersServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "customers")
            )
}
