/*
 * Creates RNPurchaseHistoryCoordinatorImpl for Koin with its no-argument constructor. The purchase
 * history view model providers request this concrete type from their scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.purchaseHistory.RNPurchaseHistoryCoordinatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNPurchaseHistoryCoordinatorProvider : (Scope, ParametersHolder) -> RNPurchaseHistoryCoordinatorImpl {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RNPurchaseHistoryCoordinatorImpl =
        RNPurchaseHistoryCoordinatorImpl()

}
