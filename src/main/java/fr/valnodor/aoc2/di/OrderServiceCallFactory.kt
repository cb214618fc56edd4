/*
 * Builds an OrderServiceCall from the scope's MarketConfig and Aoc2SharedPreferences.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.order.OrderServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderServiceCallFactory : (Scope, ParametersHolder) -> OrderServiceCall {
    /**
     * Most factories here pass a MockServiceConfig as the third argument, but this one passes
     * null, so it never needs the Android application to build.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderServiceCall =
            OrderServiceCall(scope.get<MarketConfig>(), scope.get<Aoc2SharedPreferences>(), null)
}
