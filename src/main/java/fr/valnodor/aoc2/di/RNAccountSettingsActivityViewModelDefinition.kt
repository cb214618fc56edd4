/*
 * Gives Koin a definition that builds the account settings view model each time Koin asks this
 * object for an instance. Every dependency is looked up in the calling scope, so the coordinator,
 * both configuration repositories and MarketConfig must all be declared there, or resolution
 * fails.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl
import fr.valnodor.aoc2.ui.accountsettings.main.RNAccountSettingsActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNAccountSettingsActivityViewModelDefinition :
    Function2<Scope, ParametersHolder, RNAccountSettingsActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNAccountSettingsActivityViewModelImpl {
        // The arguments are matched by position, so their order must follow the constructor; the
        // get calls run from left to right.
        return RNAccountSettingsActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<RNAccountSettingsCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>()
        )
    }
}
