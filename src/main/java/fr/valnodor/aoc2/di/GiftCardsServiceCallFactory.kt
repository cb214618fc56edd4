/*
 * Creates a GiftCardsServiceCall for Koin. Its MarketConfig and Aoc2SharedPreferences come from
 * the scope, plus a MockServiceConfig built from the Android application with the "gift_cards"
 * key.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.giftcard.GiftCardsServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiftCardsServiceCallFactory : (Scope, ParametersHolder) -> GiftCardsServiceCall {

    /**
     * Resolution throws if either dependency or the Android context is missing from Koin. The
     * ParametersHolder is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GiftCardsServiceCall {
        return GiftCardsServiceCall(
            scope.get<MarketConfig>(),
            scope.get<Aoc2SharedPreferences>(),
            MockServiceConfig(
                scope.androidApplication(), "gift_cards"
            )
        )
    }
}
