/*
 * Sends one homepage_impression analytics event for each card in LocalHomeCards.
 * AnalyticsCardInfoUtils fills each map from the card and the total number of cards. Nothing is
 * sent when the card list is null or empty.
 */
package fr.valnodor.aoc2.utils.tracking.analytics

import android.app.Application
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.cards.local.LocalHomeCards
import fr.valnodor.aoc2.ui.custom.cards.SwipeCard

object AnalyticsHomeCardsInfoUtils {

    @JvmStatic
    fun sendFbaHomeCardsInfoEventMap(application: Application, localHomeCards: LocalHomeCards) {
        val listCards = localHomeCards.cards
        // Every event gets the same count. For example, three cards give three events, each with
        // cardsNumber 3.
        listCards?.forEach { card ->
            listCards.let { sendCardInfoEvent(application, card, it.size) }
        }
    }

    private fun sendCardInfoEvent(
        application: Application,
        swipeCard: SwipeCard,
        cardsNumber: Int,
    ) {
        // A fresh HashMap per card keeps one card's keys from leaking into the next event.
        val cardInfo = AnalyticsCardInfoUtils.fillFbaCardInfoEventMap(HashMap(), swipeCard, cardsNumber)

        // Préparer l'event analytics card info
        val eventCardInfo = FBAEvents(
            "homepage_impression",
            cardInfo
        )
        // Envoyer l'event analytics card info
        TrackFBaEventsUtils.sendFBAEvents(
            application,
            eventCardInfo
        )
    }
}
