/*
 * Creates the collection point view model from the collection point repository, the shared
 * preferences and the basket view model, all resolved from Koin.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointRepositoryImpl
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointViewModelFactory :
    Function2<Scope, ParametersHolder, CollectionPointViewModelImpl> {

    override fun invoke(
        scope: Scope,
        holderParameter: ParametersHolder
    ): CollectionPointViewModelImpl {
        // The repository and the basket are requested by their concrete Impl types, so definitions
        // must exist under those exact types for resolution to succeed.
        return CollectionPointViewModelImpl(
            scope.get<CollectionPointRepositoryImpl>(),
            scope.get<Aoc2SharedPreferences>(),
            scope.get<BasketViewModelImpl>()
        )
    }
}
