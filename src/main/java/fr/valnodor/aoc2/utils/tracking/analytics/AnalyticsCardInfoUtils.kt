package fr.valnodor.aoc2.utils.tracking.analytics

import fr.valnodor.aoc2.ui.custom.cards.SwipeCard
import java.util.Locale

/** A home card's values for the analytics events; a value the card lacks is sent as "". */
object AnalyticsCardInfoUtils {

    @JvmStatic
    fun fillFbaCardInfoEventMap(fbaEventsMap: HashMap<String, Any>, swipeCard: SwipeCard, cardsNumber: Int): HashMap<String, Any> {
        fbaEventsMap["card_id"] = swipeCard.id ?: ""
        fbaEventsMap["card_type"] = swipeCard.cardType.name.lowercase(Locale.ROOT)
        fbaEventsMap["card_title"] = swipeCard.title ?: ""
        fbaEventsMap["cards_number"] = cardsNumber
        return fbaEventsMap
    }
}
