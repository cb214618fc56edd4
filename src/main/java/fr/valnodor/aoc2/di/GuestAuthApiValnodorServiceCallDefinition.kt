/*
 * Koin definition for the guest authentication call. It has the same wiring as the basket
 * definition: MarketConfig and shared preferences from the scope, and null as the third
 * constructor argument.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.authentication.GuestAuthApiValnodorServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for GuestAuthApiValnodorServiceCall; ParametersHolder is unused.
 */
internal object GuestAuthApiValnodorServiceCallDefinition :
    Function2<Scope, ParametersHolder, GuestAuthApiValnodorServiceCall> {
    /**
     * Runs on each resolution Koin performs for this type. How often that happens depends on
     * whether it is registered as single or factory.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): GuestAuthApiValnodorServiceCall {
        // No MockServiceConfig is built, so this path needs no Android context.
        return GuestAuthApiValnodorServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            null
        )
    }
}
