/*
 * Supplies Koin with a GiftWrapsServiceCall. It is wired to scope-resolved MarketConfig and
 * Aoc2SharedPreferences and to a MockServiceConfig tied to the application and the "gift_wraps"
 * key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.giftwraps.GiftWrapsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiftWrapsServiceCallFactory : (Scope, ParametersHolder) -> GiftWrapsServiceCall {

    /**
     * Each call builds a fresh MockServiceConfig. Missing MarketConfig, preferences or Android
     * context definitions make this resolution fail, and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GiftWrapsServiceCall {
        return GiftWrapsServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "gift_wraps"
            )
        )
    }
}
