/*
 * Koin definition for RegisterWithCardRepository. Its only dependency is a HubServiceCall from the
 * scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.HubServiceCall
import fr.valnodor.aoc2.data.account.RegisterWithCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterWithCardRepositoryDefinition : Function2<Scope, ParametersHolder, RegisterWithCardRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): RegisterWithCardRepository {
        // If HubServiceCall comes from HubServiceCallDefinition, this resolution also needs
        // MarketConfig, the shared preferences and the Android application.
        return RegisterWithCardRepository(scope.get<HubServiceCall>())
    }
}
