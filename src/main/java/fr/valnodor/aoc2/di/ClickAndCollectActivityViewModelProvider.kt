/*
 * Supplies Koin with a ClickAndCollectActivityViewModelImpl. The object is a (Scope,
 * ParametersHolder) -> T function, which matches Koin's Scope.(ParametersHolder) -> T definition
 * shape, and it resolves every constructor argument from the calling scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.customers.CustomerRepositoryImpl
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.clickandcollect.ClickAndCollectCoordinatorImpl
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClickAndCollectActivityViewModelProvider :
    (Scope, ParametersHolder) -> ClickAndCollectActivityViewModelImpl {

    /**
     * Koin resolves the arguments left to right. A missing registration, including the Android
     * application, makes Koin throw before the view model is constructed.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClickAndCollectActivityViewModelImpl =
        ClickAndCollectActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<ClickAndCollectCoordinatorImpl>(),
            scope.get<StoresRepository>(),
            scope.get<Aoc2SharedPreferences>(),
            scope.get<CustomerRepositoryImpl>()
        )

}
