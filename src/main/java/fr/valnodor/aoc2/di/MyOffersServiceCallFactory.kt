/*
 * Produces a MyOffersServiceCall for Koin. It combines MarketConfig and Aoc2SharedPreferences
 * taken from the scope with a MockServiceConfig created from the application and the "my_offers"
 * key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.myOffers.MyOffersServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyOffersServiceCallFactory : (Scope, ParametersHolder) -> MyOffersServiceCall {

    /**
     * Parameters are ignored. The scope must already hold MarketConfig, Aoc2SharedPreferences and
     * an Android context, or the lookups throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyOffersServiceCall {
        return MyOffersServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "my_offers"
            )
        )
    }
}
