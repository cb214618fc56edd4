/*
 * Builds PurchaseHistoryRepository for Koin around the PurchaseHistoryServiceCall found in the
 * calling scope. That service call must therefore be resolvable wherever this repository is
 * requested.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseHistoryRepositoryProvider : (Scope, ParametersHolder) -> PurchaseHistoryRepository {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = PurchaseHistoryRepository(
        purchaseHistoryServiceCall = scope.get<PurchaseHistoryServiceCall>()
    )

}
