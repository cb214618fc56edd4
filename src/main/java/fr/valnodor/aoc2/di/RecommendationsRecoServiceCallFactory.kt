/*
 * Builds a RecommendationsRecoServiceCall from the scope's Aoc2SharedPreferences and a
 * MockServiceConfig keyed "recommendations".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.recommendation.RecommendationsRecoServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecommendationsRecoServiceCallFactory : (Scope, ParametersHolder) -> RecommendationsRecoServiceCall {
    /**
     * As in the reviews factory, this constructor takes no MarketConfig, and resolution still
     * throws if Aoc2SharedPreferences is unregistered or Koin has no Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendationsRecoServiceCall =
            RecommendationsRecoServiceCall(
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "recommendations")
            )
}
