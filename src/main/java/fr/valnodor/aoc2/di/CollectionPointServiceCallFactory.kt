/*
 * Assembles the collection point network call from the market configuration, the shared
 * preferences and a mock service configuration tied to the application.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.collectionpoint.CollectionPointServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointServiceCallFactory : Function2<Scope, ParametersHolder, CollectionPointServiceCall> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): CollectionPointServiceCall {
        // MockServiceConfig is constructed here rather than resolved, so every invocation gets its
        // own one, built with the application and the name collection_point.
        return CollectionPointServiceCall(scope.get<MarketConfig>(), scope.get<Aoc2SharedPreferences>(), MockServiceConfig(scope.androidApplication(), "collection_point"))
    }
}
