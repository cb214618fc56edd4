/*
 * Gives Koin a definition for ReAuthenticationInterceptor. It needs only Aoc2SharedPreferences
 * from the scope and, unlike the screen definitions, does not use the Android application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.ReAuthenticationInterceptor
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReAuthenticationInterceptorDefinition :
    Function2<Scope, ParametersHolder, ReAuthenticationInterceptor> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ReAuthenticationInterceptor {
        return ReAuthenticationInterceptor(scope.get<Aoc2SharedPreferences>())
    }
}
