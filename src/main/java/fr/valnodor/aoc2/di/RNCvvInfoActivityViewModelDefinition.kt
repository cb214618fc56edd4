/*
 * Gives Koin a definition for RNCvvInfoActivityViewModelImpl. It resolves the same five dependency
 * types, in the same order, as the cod help definition.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.cvvinfo.RNCvvInfoActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNCvvInfoActivityViewModelDefinition : Function2<Scope, ParametersHolder, RNCvvInfoActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNCvvInfoActivityViewModelImpl {
        // androidApplication() needs Koin to have been started with an Android context; without
        // one, this call throws before any other dependency is looked up.
        return RNCvvInfoActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<RNCheckoutCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>()
        )
    }
}
