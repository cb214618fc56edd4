/*
 * Koin definition for ProductSetRepository, built from the scope's ProductSetServiceCall and
 * shared preferences.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.products.ProductSetServiceCall
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductSetRepositoryDefinition : Function2<Scope, ParametersHolder, ProductSetRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): ProductSetRepository {
        // Both arguments come from get, so the repository shares whatever instances those
        // definitions provide. Resolution fails if either type is unregistered.
        return ProductSetRepository(scope.get<ProductSetServiceCall>(), scope.get<Aoc2SharedPreferences>())
    }
}
