/*
 * Hands Koin a collection point map fragment view model that takes no constructor arguments.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.collectionpoint.main.map.CollectionPointMapFragmentViewModelImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointMapFragmentViewModelFactory : Function2<Scope, ParametersHolder, CollectionPointMapFragmentViewModelImpl> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): CollectionPointMapFragmentViewModelImpl {
        // Nothing is resolved here, so this factory cannot fail on missing definitions.
        return CollectionPointMapFragmentViewModelImpl()
    }
}
