/*
 * Builds a ProductNotifyMeServiceCall from the scope's MarketConfig and Aoc2SharedPreferences,
 * with a MockServiceConfig keyed "notify_me" on the Android application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.products.ProductNotifyMeServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductNotifyMeServiceCallFactory : (Scope, ParametersHolder) -> ProductNotifyMeServiceCall {
    /**
     * Each invocation builds a fresh service call and MockServiceConfig, and resolution throws if
     * MarketConfig or Aoc2SharedPreferences is missing or if Koin was started without an Android
     * context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductNotifyMeServiceCall =
            ProductNotifyMeServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "notify_me")
            )
}
