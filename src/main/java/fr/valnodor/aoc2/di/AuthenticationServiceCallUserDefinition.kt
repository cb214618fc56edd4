/*
 * Koin definition for AuthenticationServiceCallUser. It takes MarketConfig and the shared
 * preferences from the resolving scope and builds a fresh MockServiceConfig from the application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationServiceCallUserDefinition : Function2<Scope, ParametersHolder, AuthenticationServiceCallUser> {
    override fun invoke(scope: Scope, it: ParametersHolder): AuthenticationServiceCallUser {
        // The mock key here is "login". Resolution fails if MarketConfig or Aoc2SharedPreferences
        // is not registered, or if Koin has no Android context.
        return AuthenticationServiceCallUser(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "login")
        )
    }
}
