/*
 * Builds a CategoriesServiceCall for Koin from the scope's MarketConfig and Aoc2SharedPreferences,
 * plus a MockServiceConfig keyed "categories" on the Android application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.categories.CategoriesServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoriesServiceCallFactory : (Scope, ParametersHolder) -> CategoriesServiceCall {
    /**
     * Both scope.get calls resolve from the Koin container and throw if either type has no
     * definition; androidApplication() likewise needs an Android context registered when Koin
     * starts.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoriesServiceCall =
            CategoriesServiceCall(
                    scope.get<MarketConfig>(),
                    scope.get<Aoc2SharedPreferences>(),
                    MockServiceConfig(scope.androidApplication(), "categories")
            )
}
