/*
 * Builds PurchaseHistoryInStoreServiceCall for Koin, taking the market configuration and the
 * shared-preferences wrapper from the calling scope. No other dependency is resolved.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryInStoreServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseHistoryInStoreServiceCallProvider : (Scope, ParametersHolder) -> PurchaseHistoryInStoreServiceCall {

    /**
     * MarketConfig is resolved before Aoc2SharedPreferences, so a missing MarketConfig definition
     * fails first.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = PurchaseHistoryInStoreServiceCall(
        scope.get<MarketConfig>(),
        scope.get<Aoc2SharedPreferences>(),
        null
    )

}
