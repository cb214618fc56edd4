/*
 * Gives Koin a definition for RNRegisterWithoutCardActivityModelImpl, which has the most
 * dependencies of any definition here, at eight arguments. It combines the account coordinator and
 * configuration types with UserViewModelImpl, DQERepositoryImpl and RegisterWithoutCardRepository.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.RegisterWithoutCardRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.dqe.DQERepositoryImpl
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.account.register.withoutcard.RNRegisterWithoutCardActivityModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNRegisterWithoutCardActivityModelDefinition :
    Function2<Scope, ParametersHolder, RNRegisterWithoutCardActivityModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNRegisterWithoutCardActivityModelImpl {
        // DQERepositoryImpl and UserViewModelImpl are requested by their concrete types, so the
        // module must declare or bind those exact types for these lookups to succeed.
        return RNRegisterWithoutCardActivityModelImpl(
            scope.androidApplication(),
            scope.get<RNAccountCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>(),
            scope.get<UserViewModelImpl>(),
            scope.get<DQERepositoryImpl>(),
            scope.get<RegisterWithoutCardRepository>(),
        )
    }
}
