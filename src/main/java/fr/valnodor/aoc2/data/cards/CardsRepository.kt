/*
 * Contract for loading the home feed's cards, chosen per kind by a policy or flag, and for
 * appending the load-failure card.
 */
package fr.valnodor.aoc2.data.cards

import fr.valnodor.aoc2.data.cards.local.LocalHomeCards
import io.reactivex.Observable

interface CardsRepository {
    fun loadAllCards(homeCards: FetchCardPolicy,
                     welcomeCard: FetchCardPolicy,
                     signInCard: FetchCardPolicy,
                     loyaltyCard: Boolean): Observable<LocalHomeCards>

    fun addOopsCard()
}
