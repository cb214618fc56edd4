/*
 * Constructs a PaymentMethodsServiceCall for Koin. It takes MarketConfig and Aoc2SharedPreferences
 * from the resolving scope and adds a MockServiceConfig made from the application and the singular
 * "payment_method" key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.paymentmethods.PaymentMethodsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentMethodsServiceCallFactory : (Scope, ParametersHolder) -> PaymentMethodsServiceCall {

    /**
     * Every invocation returns a new service call with its own MockServiceConfig. Resolution fails
     * when a required definition or the Android context is absent, and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodsServiceCall {
        return PaymentMethodsServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "payment_method"
            )
        )
    }
}
