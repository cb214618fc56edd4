/*
 * Koin definition for ProductReviewsRepository. It delegates entirely to whatever
 * ProductReviewsServiceCall the scope resolves.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.products.ProductReviewsServiceCall
import fr.valnodor.aoc2.data.productsdetails.ProductReviewsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductReviewsRepositoryDefinition : Function2<Scope, ParametersHolder, ProductReviewsRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): ProductReviewsRepository {
        // Throws at resolution time if no ProductReviewsServiceCall definition is registered.
        return ProductReviewsRepository(scope.get<ProductReviewsServiceCall>())
    }
}
