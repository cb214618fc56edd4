/*
 * Gives Koin a definition that builds RNCodHelpActivityViewModelImpl from the application and four
 * dependencies looked up in the calling scope. It takes RNCheckoutCoordinatorImpl, the same type
 * the CVV info definition asks for. Whether both screens get one shared instance depends on how
 * that coordinator is declared.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.codhelp.RNCodHelpActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNCodHelpActivityViewModelDefinition :
    Function2<Scope, ParametersHolder, RNCodHelpActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RNCodHelpActivityViewModelImpl {
        return RNCodHelpActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<RNCheckoutCoordinatorImpl>(),
            scope.get<SettingsConfigurationRepository>(),
            scope.get<MarketConfig>(),
            scope.get<SiteConfigurationRepository>()
        )
    }
}
