/*
 * Builds the collection point repository on top of the collection point network call, which is
 * resolved through Koin.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.collectionpoint.CollectionPointRepositoryImpl
import fr.valnodor.aoc2.data.network.collectionpoint.CollectionPointServiceCall
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointRepositoryFactory : Function2<Scope, ParametersHolder, CollectionPointRepositoryImpl> {

    override fun invoke(scope: Scope, holderParameter: ParametersHolder): CollectionPointRepositoryImpl {
        // The service call is requested by type, so whichever definition the module declares for
        // CollectionPointServiceCall is used.
        return CollectionPointRepositoryImpl(scope.get<CollectionPointServiceCall>())
    }
}
