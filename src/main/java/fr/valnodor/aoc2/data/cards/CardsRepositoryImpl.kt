package fr.valnodor.aoc2.data.cards

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.cards.local.LocalHomeCards
import fr.valnodor.aoc2.data.cards.remote.Card
import fr.valnodor.aoc2.data.network.cards.HomeCardsServiceCall
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

/**
 * The cards of the home feed: the trigger cards (welcome, sign in, loyalty) first, then the home
 * cards, each typed by its template, with the product of a template B card. Kept for the home
 * screen once loaded.
 */
class CardsRepositoryImpl(serviceCall: HomeCardsServiceCall,
                          private val productDetailsServiceCall: ProductDetailsServiceCall,
                          private val aoc2SharedPreferences: Aoc2SharedPreferences)
    : BaseSimpleRepository<HomeCardsServiceCall, LocalHomeCards>(serviceCall), CardsRepository {

    /** The cards of the latest load, for the home screen. */
    var localHomeCards: LocalHomeCards? = null
        private set

    /**
     * A trigger card that fails to load is left out; failing home cards fail the whole load. Cards
     * of no known template, and countdown cards outside their countdown, are left out.
     */
    override fun loadAllCards(homeCards: FetchCardPolicy,
                              welcomeCard: FetchCardPolicy,
                              signInCard: FetchCardPolicy,
                              loyaltyCard: Boolean): Observable<LocalHomeCards> {
        val none = Observable.just(emptyList<Card>())
        val welcome = if (welcomeCard == FetchCardPolicy.FETCH) trigger(serviceCall.getWelcome()) else none
        val signIn = if (signInCard == FetchCardPolicy.FETCH) trigger(serviceCall.getSignIn()) else none
        val loyalty = if (loyaltyCard) trigger(serviceCall.getLoyalty()) else none
        val home = if (homeCards == FetchCardPolicy.FETCH) serviceCall.getCards() else none
        return Observable.zip(welcome, signIn, loyalty, home,
                Function4<List<Card>, List<Card>, List<Card>, List<Card>, List<Card>> { w, s, l, h -> w + s + l + h })
                .subscribeOn(Schedulers.io())
                .flatMap { cards -> Observable.fromIterable(cards).concatMap { withProduct(it) }.toList().toObservable() }
                .map { cards ->
                    LocalHomeCards(cards.filter { typed(it) }.map { it.toSwipeCard() }).also { localHomeCards = it }
                }
    }

    /** Adds the card that tells the feed could not be loaded. */
    override fun addOopsCard() {
        val oops = Card(isOopsCard = true).toSwipeCard()
        localHomeCards = LocalHomeCards((localHomeCards?.cards ?: emptyList()) + oops)
    }

    private fun trigger(card: Observable<Card>): Observable<List<Card>> =
            card.map { listOf(it) }.onErrorReturnItem(emptyList())

    /** A template B card gets its product's details; it stays without them if they fail. */
    private fun withProduct(card: Card): Observable<Card> {
        val sku = card.getSkuId()
        if (sku == null || !(card.isRegularB || card.isCountDownB)) {
            return Observable.just(card)
        }
        return productDetailsServiceCall.getProductMainDetailsById(sku.trim())
                .map { card.apply { productDetails = LocalProductMainDetails(it, aoc2SharedPreferences) } }
                .onErrorReturnItem(card)
    }

    /** Sets the card's type; false for a card that is not shown. */
    private fun typed(card: Card): Boolean {
        card.cardType = when {
            card.isLockedAny -> Card.CardType.TEMPLATE_ANY_LOCKED
            card.isLockedA -> Card.CardType.TEMPLATE_A_LOCKED
            card.isLockedB -> Card.CardType.TEMPLATE_B_LOCKED
            card.isCountDownA && card.shouldShowCountDown() -> Card.CardType.TEMPLATE_A_COUNT_DOWN
            card.isCountDownB && card.shouldShowCountDown() -> Card.CardType.TEMPLATE_B_COUNT_DOWN
            card.isRegularA -> Card.CardType.TEMPLATE_A
            card.isRegularB -> Card.CardType.TEMPLATE_B
            else -> Card.CardType.UNKNOWN
        }
        return card.cardType != Card.CardType.UNKNOWN
    }
}
