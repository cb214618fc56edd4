/*
 * Loads the home-screen cards and three trigger cards (welcome, sign-in/sign-up and loyalty) from
 * a content service as RxJava Observables. Each public method first writes an x-api-key value from
 * CardsUrlBuilder into the inherited headersArrayList. It then asks the builder for a URL and
 * passes it to the matching @Url GET in CardsRequestAPI. The header map is shared state on this
 * instance, so the key is rewritten before every request rather than once at construction.
 * getCards unwraps the response to its children list, while the other three methods return the
 * card as received.
 */
package fr.valnodor.aoc2.data.network.cards

import fr.valnodor.aoc2.data.cards.remote.Card
import fr.valnodor.aoc2.data.cards.remote.RemoteHomeCards
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.DateUtils
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

class HomeCardsServiceCall(marketConfig: MarketConfig, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig) : BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val cardsRequest: CardsRequestAPI
    private val cardsUrlBuilder: CardsUrlBuilder

    init {
        cardsRequest = requestBuilder.create(CardsRequestAPI::class.java)
        cardsUrlBuilder = CardsUrlBuilder(aoc2SharedPreferences)
    }

    fun getCards(): Observable<List<Card>> {
        // getApiKey(false) is called again on each request. The header is set before the URL is
        // built and the call is created.
        headersArrayList["x-api-key"] = cardsUrlBuilder.getApiKey(false)
        // Country, wording locale and the current date go to the builder as separate arguments,
        // not as path segments. The map keeps only children, so a wrapper holding three children
        // emits a three-element list.
        return cardsRequest.getCards(
            cardsUrlBuilder.getCards(
                mutableListOf("bin", "widget", "aoc"),
                LocaleUtils.appCountry,
                LocaleUtils.wordingConfigLocale
                , DateUtils.getCurrentSimpleDateFormat()
            )
        ).map { it.children }
    }

    fun getWelcome(): Observable<Card> {
        headersArrayList["x-api-key"] = cardsUrlBuilder.getApiKey(false)
        // The eight path segments put the country and locale between "app_of_cards" and
        // "triggers". They end with a folder and a file of the same trigger name, such as
        // "welcome" and "welcome.data.json". Unlike the next two methods, no separate locale
        // argument is passed.
        return cardsRequest.getWelcome(
            cardsUrlBuilder.getWelcome(
                mutableListOf(
                    "content",
                    "widget",
                    "app_of_cards",
                    LocaleUtils.getWordingConfigCountry(),
                    LocaleUtils.wordingConfigLocale,
                    "triggers",
                    "welcome",
                    "welcome.data.json"
                )
            )
        )
    }

    fun getSignIn(): Observable<Card> {
        headersArrayList["x-api-key"] = cardsUrlBuilder.getApiKey(false)
        return cardsRequest.getSignIn(
            cardsUrlBuilder.getSignIn(
                mutableListOf(
                    "content",
                    "widget",
                    "app_of_cards",
                    LocaleUtils.getWordingConfigCountry(),
                    LocaleUtils.wordingConfigLocale,
                    "triggers",
                    "signInSignUp",
                    "signInSignUp.data.json"
                ),
                LocaleUtils.wordingConfigLocale
            )
        )
    }

    fun getLoyalty(): Observable<Card> {
        headersArrayList["x-api-key"] = cardsUrlBuilder.getApiKey(false)
        return cardsRequest.getLoyalty(
            cardsUrlBuilder.getLoyalty(
                mutableListOf(
                    "content",
                    "widget",
                    "app_of_cards",
                    LocaleUtils.getWordingConfigCountry(),
                    LocaleUtils.wordingConfigLocale,
                    "triggers",
                    "loyaltyProgrammAdh",
                    "loyaltyProgrammAdh.data.json"
                ),
                LocaleUtils.wordingConfigLocale
            )
        )
    }

    interface CardsRequestAPI {
        @GET
        fun getCards(@Url url: String): Observable<RemoteHomeCards>

        @GET
        fun getWelcome(@Url url: String): Observable<Card>

        @GET
        fun getSignIn(@Url url: String): Observable<Card>

        @GET
        fun getLoyalty(@Url url: String): Observable<Card>
    }
}
