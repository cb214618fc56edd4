/*
 * Holds one home card's display data, taken from a Builder whose setters each return the builder
 * so calls can chain before build(). Every property is read from the builder once, at
 * construction, so changing the builder afterwards leaves a built card as it was. Two values are
 * worked out rather than copied: revealCountDown is parsed from text, and locked is checked
 * against the stored preferences through Koin. A card whose locked value is not empty can
 * therefore only be built once Koin provides Aoc2SharedPreferences.
 */
package fr.valnodor.aoc2.ui.custom.cards

import fr.valnodor.aoc2.data.cards.remote.Card
import fr.valnodor.aoc2.data.cards.remote.CardBackgroundSource
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.java.KoinJavaComponent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A card of the home feed as the swipe card views show it; made with its Builder. */
class SwipeCard private constructor(builder: Builder) {
    /**
     * Must stay declared before locked: property initializers run in declaration order, so
     * locked's preference lookup would otherwise see id still null.
     */
    val id = builder.id
    val title = builder.title
    val titleColor = builder.titleColor
    val titleImageUrl = builder.titleImageUrl
    val subTitle = builder.subTitle
    val subtitleColor = builder.subtitleColor
    val titleDescription = builder.titleDescription
    val titleDescriptionColor = builder.titleDescriptionColor
    val textDescription = builder.textDescription
    val textDescriptionColor = builder.textDescriptionColor
    val mainImageUrl = builder.mainImageUrl
    val backgroundSource = builder.backgroundSource
    /**
     * Kept private and read through isOopsCard(), the name the Builder's flag also uses.
     */
    private val oopsCard = builder.isOopsCard
    val callToActionUrl = builder.callToActionUrl
    val callToActionContent = builder.callToActionContent
    val callToActionBackgroundColor = builder.callToActionBackgroundColor
    val callToActionTextColor = builder.callToActionTextColor
    /** When a countdown card shows its title (the card's yyyyMMdd-HH:mm date); null if it has none or it can't be read. */
    val revealCountDown: Date? = builder.revealCountDown?.let {
        try {
            // Locale.US keeps the parse independent of the device language; the time is read in
            // the device's default time zone.
            SimpleDateFormat("yyyyMMdd-HH:mm", Locale.US).parse(it)
        } catch (e: ParseException) {
            // Text that can't be read gives null, the same as no date at all, so callers can't
            // tell the two apart.
            null
        }
    }
    /**
     * Set for cards tied to a product; the card view's product lookups read it.
     */
    val localProductMainDetails = builder.localProductMainDetails
    /**
     * SwipeCardLayout picks the card view from this; UNKNOWN and any type it doesn't list get
     * template A.
     */
    val cardType = builder.cardType
    /** A locked card (its locked value not empty) can be revealed once; the ids revealed are kept in the preferences. */
    val locked: LockState? = when {
        // Both null and "" mean not locked; any other value, whatever it says, makes the card
        // lockable.
        builder.locked.isNullOrEmpty() -> null
        // The state is read only here, so revealing the card later doesn't change this built card;
        // building it again reads the preferences afresh.
        KoinJavaComponent.get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).isRevealedLockedCard(id) -> LockState.STATE_REVEALED
        else -> LockState.STATE_REVEALABLE
    }

    fun isOopsCard() = oopsCard

    enum class LockState { STATE_REVEALABLE, STATE_REVEALED }

    /**
     * Every field starts null, false or UNKNOWN, so build() works even when no setter was called.
     */
    class Builder {
        internal var id: String? = null
        internal var title: String? = null
        internal var titleColor: String? = null
        internal var titleImageUrl: String? = null
        internal var subTitle: String? = null
        internal var subtitleColor: String? = null
        internal var titleDescription: String? = null
        internal var titleDescriptionColor: String? = null
        internal var textDescription: String? = null
        internal var textDescriptionColor: String? = null
        internal var mainImageUrl: String? = null
        internal var backgroundSource: CardBackgroundSource? = null
        internal var isOopsCard: Boolean = false
        internal var callToActionUrl: String? = null
        internal var callToActionContent: String? = null
        internal var callToActionBackgroundColor: Int? = null
        internal var callToActionTextColor: Int? = null
        internal var revealCountDown: String? = null
        internal var localProductMainDetails: LocalProductMainDetails? = null
        /**
         * Not nullable, unlike the other fields, so a card always has a type to choose its view
         * by.
         */
        internal var cardType: Card.CardType = Card.CardType.UNKNOWN
        internal var locked: String? = null

        /**
         * apply sets the field and returns this builder, so calls chain, for example
         * Builder().id(x).title(y).build().
         */
        fun id(value: String?) = apply { id = value }
        fun title(value: String?) = apply { title = value }
        fun titleColor(value: String?) = apply { titleColor = value }
        fun titleImageUrl(value: String?) = apply { titleImageUrl = value }
        fun subTitle(value: String?) = apply { subTitle = value }
        fun subtitleColor(value: String?) = apply { subtitleColor = value }
        fun titleDescription(value: String?) = apply { titleDescription = value }
        fun titleDescriptionColor(value: String?) = apply { titleDescriptionColor = value }
        fun textDescription(value: String?) = apply { textDescription = value }
        fun textDescriptionColor(value: String?) = apply { textDescriptionColor = value }
        fun mainImageUrl(value: String?) = apply { mainImageUrl = value }
        fun backgroundSource(value: CardBackgroundSource?) = apply { backgroundSource = value }
        fun isOopsCard(value: Boolean) = apply { isOopsCard = value }
        fun callToActionUrl(value: String?) = apply { callToActionUrl = value }
        fun callToActionContent(value: String?) = apply { callToActionContent = value }
        fun callToActionBackgroundColor(value: Int?) = apply { callToActionBackgroundColor = value }
        fun callToActionTextColor(value: Int?) = apply { callToActionTextColor = value }
        fun revealCountDown(value: String?) = apply { revealCountDown = value }
        fun localProductMainDetails(value: LocalProductMainDetails?) = apply { localProductMainDetails = value }
        fun cardType(value: Card.CardType) = apply { cardType = value }
        fun locked(value: String?) = apply { locked = value }
        /**
         * Each call makes a new card, parsing the date and reading the lock state again.
         */
        fun build() = SwipeCard(this)
    }
}
