/*
 * Koin definition that builds BasketServiceCall from the MarketConfig and shared preferences
 * resolved in the calling scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.basket.BasketServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasketServiceCallDefinition : Function2<Scope, ParametersHolder, BasketServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): BasketServiceCall {
        // The third argument is null rather than a MockServiceConfig, so this definition never
        // calls androidApplication().
        return BasketServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            null
        )
    }
}
