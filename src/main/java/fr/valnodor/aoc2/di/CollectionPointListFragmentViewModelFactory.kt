/*
 * Hands Koin a collection point list fragment view model, built without any dependencies from the
 * scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.collectionpoint.main.list.CollectionPointListFragmentViewModelImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointListFragmentViewModelFactory : Function2<Scope, ParametersHolder, CollectionPointListFragmentViewModelImpl> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): CollectionPointListFragmentViewModelImpl {
        // Each invocation constructs a fresh view model object.
        return CollectionPointListFragmentViewModelImpl()
    }
}
