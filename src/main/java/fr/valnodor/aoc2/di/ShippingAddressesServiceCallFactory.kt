/*
 * Provides Koin with a ShippingAddressesServiceCall. Its MarketConfig and Aoc2SharedPreferences
 * are resolved from the current scope, and its MockServiceConfig is built from the application
 * with the "shipping_addresses" key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShippingAddressesServiceCallFactory : (Scope, ParametersHolder) -> ShippingAddressesServiceCall {

    /**
     * Resolution needs MarketConfig, Aoc2SharedPreferences and an Android context registered in
     * Koin, or it fails. Definition parameters play no part.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShippingAddressesServiceCall {
        return ShippingAddressesServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "shipping_addresses"
            )
        )
    }
}
