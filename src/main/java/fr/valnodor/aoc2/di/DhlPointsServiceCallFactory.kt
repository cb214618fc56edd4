/*
 * Builds the DHL points network call from the shared preferences and a freshly made mock service
 * configuration.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.collectionpoint.dhl.DhlPointsServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DhlPointsServiceCallFactory : Function2<Scope, ParametersHolder, DhlPointsServiceCall> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): DhlPointsServiceCall {
        // Unlike the collection point call, no MarketConfig is passed; the mock configuration gets
        // the application and the name dhl_point.
        return DhlPointsServiceCall(scope.get<Aoc2SharedPreferences>(), MockServiceConfig(scope.androidApplication(), "dhl_point"))
    }
}
