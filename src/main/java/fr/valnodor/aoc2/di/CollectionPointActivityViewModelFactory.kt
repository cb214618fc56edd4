/*
 * Creates the collection point activity view model for Koin from the Android application and the
 * app coordinator.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointActivityViewModelImpl
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionPointActivityViewModelFactory :
    Function2<Scope, ParametersHolder, CollectionPointActivityViewModelImpl> {

    override fun invoke(
        scope: Scope,
        holderParameter: ParametersHolder
    ): CollectionPointActivityViewModelImpl {
        // androidApplication() fails unless Koin was started with an Android context, and the
        // coordinator is looked up by its concrete AppCoordinatorImpl type.
        return CollectionPointActivityViewModelImpl(scope.androidApplication(), scope.get<AppCoordinatorImpl>())
    }
}
