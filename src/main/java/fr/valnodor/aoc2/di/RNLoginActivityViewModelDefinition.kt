/*
 * Gives Koin a definition for the login view model. Besides the account coordinator and the
 * configuration types, it also needs AuthenticationServiceCallUser and UserViewModelImpl. Each get
 * resolves from the calling scope at the moment Koin invokes this object.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.account.login.RNLoginActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNLoginActivityViewModelDefinition :
    Function2<Scope, ParametersHolder, RNLoginActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNLoginActivityViewModelImpl {
        // The seven arguments are matched by position, and AuthenticationServiceCallUser sits
        // between the settings repository and MarketConfig. Any reordering here must follow the
        // constructor's parameter list.
        return RNLoginActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<RNAccountCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<AuthenticationServiceCallUser>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>(),
            scope.get<UserViewModelImpl>(),
        )
    }
}
