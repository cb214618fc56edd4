/*
 * Builds the order tracking network call from the market configuration and the shared preferences,
 * both resolved from Koin.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.purchaseHistory.OrderTrackingServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderTrackingServiceCallFactory : Function2<Scope, ParametersHolder, OrderTrackingServiceCall> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): OrderTrackingServiceCall {
        // The third argument is null here, whereas the collection point call receives a
        // MockServiceConfig in that position.
        return OrderTrackingServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            null
        )
    }
}
