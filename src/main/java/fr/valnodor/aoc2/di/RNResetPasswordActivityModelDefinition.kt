/*
 * Gives Koin a definition for the reset password model. It is built from the application, the
 * account coordinator, the settings repository, MarketConfig, the site configuration repository
 * and ResetPasswordRepository. It has the same shape as the register-with-card definition and
 * differs only in the last repository.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.resetpassword.ResetPasswordRepository
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.account.resetpassword.RNResetPasswordActivityModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNResetPasswordActivityModelDefinition :
    Function2<Scope, ParametersHolder, RNResetPasswordActivityModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNResetPasswordActivityModelImpl {
        // Nothing is cached here; whether the returned instance is reused depends on how Koin
        // registers this definition.
        return RNResetPasswordActivityModelImpl(
            scope.androidApplication(),
            scope.get<RNAccountCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>(),
            scope.get<ResetPasswordRepository>(),
        )
    }
}
