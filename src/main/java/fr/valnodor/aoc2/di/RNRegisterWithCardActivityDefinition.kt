/*
 * Gives Koin a definition that builds RNRegisterWithCardActivityImpl from the Android application,
 * the account coordinator, the three configuration types and RegisterWithCardRepository, all
 * looked up in the calling scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.RegisterWithCardRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.account.register.withtcard.RNRegisterWithCardActivityImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNRegisterWithCardActivityDefinition :
    Function2<Scope, ParametersHolder, RNRegisterWithCardActivityImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNRegisterWithCardActivityImpl {
        // If any one type cannot be resolved, for example because RegisterWithCardRepository has
        // no declaration, construction stops with a Koin resolution error rather than passing
        // null.
        return RNRegisterWithCardActivityImpl(
            scope.androidApplication(),
            scope.get<RNAccountCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>(),
            scope.get<RegisterWithCardRepository>(),
        )
    }
}
