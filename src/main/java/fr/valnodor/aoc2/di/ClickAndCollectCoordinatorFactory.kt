/*
 * Gives Koin a ClickAndCollectCoordinatorImpl, which needs nothing from the scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.clickandcollect.ClickAndCollectCoordinatorImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClickAndCollectCoordinatorFactory : Function2<Scope, ParametersHolder, ClickAndCollectCoordinatorImpl> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): ClickAndCollectCoordinatorImpl {
        // Builds a new instance on each invocation; the module's registration decides whether it
        // is shared.
        return ClickAndCollectCoordinatorImpl()
    }
}
