/*
 * Koin definition for RegisterUserServiceCall. It takes MarketConfig and shared preferences from
 * the scope and creates a mock config from the Android application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.account.RegisterUserServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterUserServiceCallDefinition : Function2<Scope, ParametersHolder, RegisterUserServiceCall> {
    override fun invoke(scope: Scope, it: ParametersHolder): RegisterUserServiceCall {
        // Uses the mock key "register". Requires Koin to have an Android context, since the mock
        // config needs the application.
        return RegisterUserServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(scope.androidApplication(), "register")
        )
    }
}
