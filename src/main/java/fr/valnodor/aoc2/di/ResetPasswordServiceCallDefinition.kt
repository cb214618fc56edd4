/*
 * Koin definition for ResetPasswordServiceCall, with MarketConfig and shared preferences from the
 * scope plus a mock config built from the application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.resetpassword.ResetPasswordServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetPasswordServiceCallDefinition : Function2<Scope, ParametersHolder, ResetPasswordServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): ResetPasswordServiceCall {
        // Uses the mock key "reset_password". Each invocation builds its own MockServiceConfig,
        // while the other two arguments come from their own definitions.
        return ResetPasswordServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "reset_password")
        )
    }
}
