/*
 * Supplies Koin with a ShippingMethodsServiceCall: as a (Scope, ParametersHolder) function it can
 * serve as a definition, and it ignores the passed parameters.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShippingMethodsServiceCallFactory : Function2<Scope, ParametersHolder, ShippingMethodsServiceCall> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ShippingMethodsServiceCall {
        // Market config and shared preferences are resolved from the scope, while a new
        // MockServiceConfig keyed "shipping_method" is built on each call.
        return ShippingMethodsServiceCall(scope.get<MarketConfig>(),
                scope.get<Aoc2SharedPreferences>(),
                MockServiceConfig(scope.androidApplication(), "shipping_method"))
    }

}
