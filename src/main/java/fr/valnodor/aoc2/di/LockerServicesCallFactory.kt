/*
 * Builds the locker network call from the shared preferences and a mock service configuration made
 * on each invocation.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.collectionpoint.ecocea.LockerServicesCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LockerServicesCallFactory : Function2<Scope, ParametersHolder, LockerServicesCall> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): LockerServicesCall {
        // The mock configuration gets the application and the name locker_point, and no
        // MarketConfig is passed here.
        return LockerServicesCall(scope.get<Aoc2SharedPreferences>(), MockServiceConfig(scope.androidApplication(), "locker_point"))
    }
}
