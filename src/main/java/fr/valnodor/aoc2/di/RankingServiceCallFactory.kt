/*
 * Builds a RankingServiceCall from the scope's MarketConfig and Aoc2SharedPreferences, with a
 * MockServiceConfig keyed "userRanking".
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.recommendation.RankingServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RankingServiceCallFactory : (Scope, ParametersHolder) -> RankingServiceCall {
    /**
     * The key "userRanking" is written in camel case, while site_config, notify_me and product_set
     * use underscores, and it reaches MockServiceConfig exactly as spelled here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RankingServiceCall =
            RankingServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "userRanking")
            )
}
