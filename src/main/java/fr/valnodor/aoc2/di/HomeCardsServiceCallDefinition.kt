/*
 * Koin definition for HomeCardsServiceCall. It takes MarketConfig and the shared preferences from
 * the scope and builds a mock config from the application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.cards.HomeCardsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeCardsServiceCallDefinition : Function2<Scope, ParametersHolder, HomeCardsServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): HomeCardsServiceCall {
        // The mock key is "cards". A new MockServiceConfig is created on every invocation, even
        // when the dependencies fetched with get are shared.
        return HomeCardsServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "cards")
        )
    }
}
