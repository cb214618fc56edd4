/*
 * Creates the order tracking repository around the order tracking network call obtained from Koin.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.purchaseHistory.OrderTrackingServiceCall
import fr.valnodor.aoc2.data.purchaseHistory.OrderTrackingRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderTrackingRepositoryFactory : Function2<Scope, ParametersHolder, OrderTrackingRepository> {
    override fun invoke(scope: Scope, holderParameter: ParametersHolder): OrderTrackingRepository {
        // The service call is whatever the module declares for OrderTrackingServiceCall, and a
        // missing definition makes this invocation throw.
        return OrderTrackingRepository(
            scope.get<OrderTrackingServiceCall>()
        )
    }
}
