/*
 * Builds a BannersServiceCall for Koin. It resolves MarketConfig and Aoc2SharedPreferences from
 * the same scope and pairs them with a MockServiceConfig made from the application and the
 * "banners" key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.banners.BannersServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BannersServiceCallFactory : (Scope, ParametersHolder) -> BannersServiceCall {

    /**
     * Both get() lookups need registered definitions, or resolution fails. Parameters are ignored,
     * and every invocation creates a new MockServiceConfig.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannersServiceCall {
        return BannersServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "banners"
            )
        )
    }
}
