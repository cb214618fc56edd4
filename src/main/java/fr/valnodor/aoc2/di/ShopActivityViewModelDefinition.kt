/*
 * Gives Koin a definition for the shop view model, which wires the shop coordinator together with
 * SuggestionSearchRepository and SearchHistorySingleton.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.ShopActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopActivityViewModelDefinition : Function2<Scope, ParametersHolder, ShopActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ShopActivityViewModelImpl {
        // SearchHistorySingleton is shared across callers only if it is declared as a single in
        // the module; this lookup just returns whatever instance Koin provides.
        return ShopActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<ShopCoordinatorImpl>(),
            scope.get<SuggestionSearchRepository>(),
            scope.get<SearchHistorySingleton>(),
        )
    }
}
