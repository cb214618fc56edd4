/*
 * Builds PurchaseHistoryServiceCall for Koin from the scope's MarketConfig and
 * Aoc2SharedPreferences. This is the service call type that PurchaseHistoryRepositoryProvider asks
 * Koin for when it builds the repository.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseHistoryServiceCallProvider : (Scope, ParametersHolder) -> PurchaseHistoryServiceCall {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = PurchaseHistoryServiceCall(
        scope.get<MarketConfig>(),
        scope.get<Aoc2SharedPreferences>(),
        null
    )

}
