/*
 * Builds a SuggestionSearchServiceCall for Koin. It draws MarketConfig and Aoc2SharedPreferences
 * from the scope and attaches a MockServiceConfig made from the application and the "suggestions"
 * key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.suggestionsearch.SuggestionSearchServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SuggestionSearchServiceCallFactory : (Scope, ParametersHolder) -> SuggestionSearchServiceCall {

    /**
     * The ParametersHolder goes unused. Both get() calls and androidApplication() throw if Koin
     * has no matching definition or Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SuggestionSearchServiceCall {
        return SuggestionSearchServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "suggestions"
            )
        )
    }
}
