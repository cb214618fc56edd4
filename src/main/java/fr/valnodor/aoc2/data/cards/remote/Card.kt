package fr.valnodor.aoc2.data.cards.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.custom.cards.SwipeCard
import fr.valnodor.aoc2.utils.StringUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class Card(
    /**
     * animation to use for the card
     */
    @SerializedName("animation")
    var animation: String? = null,
    /**
     * list of the card contents
     */
    @SerializedName("children")
    var children: List<CardDescription> = emptyList(),
    /**
     * defines whether this is a countdown card or not ("true" for a countdown card)
     */
    @SerializedName("countdown")
    var countdown: String? = null,
    /**
     * id of the card
     */
    @SerializedName("id")
    var id: String? = null,
    /**
     * defines whether this is a locked card or not (non-empty for a locked card)
     */
    @SerializedName("locked")
    var locked: String? = null,
    @SerializedName("revealCountdown")
    var revealCountdown: String? = null,
    /**
     * time from which the countdown is shown (yyyyMMdd-HH:mm)
     */
    @SerializedName("startAnimation")
    var startAnimation: String? = null,
    /**
     * time until which the countdown is shown (yyyyMMdd-HH:mm)
     */
    @SerializedName("stopAnimation")
    var stopAnimation: String? = null,
    /**
     * tags of the card
     */
    @SerializedName("tags")
    var tags: String? = null,
    /**
     * template name (template a, template b or template locked)
     */
    @SerializedName("template")
    var template: String? = null,
    /**
     * title of the card
     */
    @SerializedName("title")
    var title: String? = null,
    /**
     * type of the card
     */
    @SerializedName("type")
    var type: String? = null,
    /**
     * call to action background color
     */
    var callToActionBackground: Int? = null,
    /**
     * call to action text color
     */
    var callToActionTextColor: Int? = null,
    var cardType: CardType = CardType.UNKNOWN,
    var isOopsCard: Boolean = false
) {
    var productDetails: LocalProductMainDetails? = null

    /**
     * Parses all nodes in children and returns the one requested
     *
     * @param requestedId id of the requested node
     * @return the model of the requested node
     */
    private fun getNodeValue(requestedId: String?): CardDescription? {
        // Returns the first child whose id matches, so later duplicates are ignored. A null
        // requestedId matches a child with a null id. Empty children give null.
        children.forEach {
            if (requestedId == it.id) {
                return it
            }
        }
        return null
    }


    /**
     * Reads the card's source image
     *
     * @return the image's URL
     */
    private fun getCardMainImageSource(): String? {
        val nodeValue = getNodeValue("asset")
        // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg"; other characters are left as
        // they are.
        return nodeValue?.source?.replace(" ", "%20")
    }

    /**
     * Reads the card's background image and color
     *
     * @return the background image's URL and color
     */
    private fun getCardBackgroundSourceAndColor(): CardBackgroundSource {
        val nodeValue = getNodeValue("background")
        // Always returns an object, even when there is no "background" node, in which case both
        // fields are null.
        return CardBackgroundSource(
            nodeValue?.source?.replace(" ", "%20"),
            nodeValue?.backgroundColor
        )
    }

    /**
     * Reads the card's title value
     *
     * @return the title value
     */
    private fun getCardTitleContent(): String? {
        return getNodeValue("titre")?.content
    }

    /**
     * Reads the card's title color value
     *
     * @return the title color value
     */
    private fun getCardTitleColor(): String? {
        return getNodeValue("titre")?.color
    }

    /**
     * Reads the card's title image
     *
     * @return the image's url
     */
    private fun getCardTitleImageSource(): String? {
        val nodeValue = getNodeValue("titre-asset")
        return nodeValue?.source?.replace(" ", "%20")
    }

    /**
     * Reads the card's subTitle value
     *
     * @return the subTitle value
     */
    private fun getCardSubtitleContent(): String? {
        return getNodeValue("sous-titre")?.content
    }

    /**
     * Reads the card's subtitle color value
     *
     * @return the subtitle color value
     */
    private fun getCardSubtitleColor(): String? {
        return getNodeValue("sous-titre")?.color
    }

    /**
     * Reads the card's title description value
     *
     * @return the title description value
     */
    private fun getCardTitleDescriptionContent(): String? {
        return getNodeValue("titre-description")?.content
    }

    /**
     * Reads the card's title description color value
     *
     * @return the title description color value
     */
    private fun getCardTitleDescriptionColor(): String? {
        return getNodeValue("titre-description")?.color
    }

    /**
     * Reads the card's description value
     *
     * @return the description value
     */
    private fun getCardDescriptionContent(): String? {
        return getNodeValue("texte-desciption")?.content
    }

    /**
     * Reads the card's description color value
     *
     * @return the description color value
     */
    private fun getCardDescriptionColor(): String? {
        return getNodeValue("texte-desciption")?.color
    }

    /**
     * Reads the card's call to action url
     *
     * @return the call to action url
     */
    private fun getCardCallToActionUrl(): String? {
        return getNodeValue("call-to-action")?.url
    }

    /**
     * Reads the card's call to action value
     *
     * @return the call to action value
     */
    private fun getCardCallToActionContent(): String? {
        return getNodeValue("call-to-action")?.content
    }

    /**
     * Reads the card SKU id
     *
     * @return the SKU id
     */
    fun getSkuId(): String? {
        // Template B cards need this value to be classed as regular or countdown.
        return getNodeValue("sku_pid")?.content
    }

    /**
     * Locked must be exactly "": a null locked value fails this check, just as a non-empty one
     * does.
     */
    val isRegularA: Boolean
        get() = (template == TEMPLATE_A &&
                countdown != "true" &&
                locked == "")

    /**
     * A SKU that is blank after trimming, such as "  ", gives length 0, so the card is not regular
     * B.
     */
    val isRegularB: Boolean
        get() = (template == TEMPLATE_B &&
                countdown != "true" &&
                locked == "" && (getSkuId()?.trim()?.length ?: 0) > 0)

    /**
     * Unlike the other checks, a null or empty template also counts as template A here.
     */
    val isCountDownA: Boolean
        get() = countdown == "true" && (template.isNullOrEmpty() || template == TEMPLATE_A)

    val isCountDownB: Boolean
        get() = (countdown == "true" && template == TEMPLATE_B && (getSkuId()?.trim()?.length ?: 0) > 0)

    /**
     * These flags can overlap. For example, a countdown card with template a and a non-empty
     * locked value is both isCountDownA and isLockedA.
     */
    val isLockedA: Boolean
        get() = (locked != null && locked != "") && template == TEMPLATE_A

    val isLockedB: Boolean
        get() = (locked != null && locked != "") && template == TEMPLATE_B

    /**
     * Depends only on the template, not on the locked value.
     */
    val isLockedAny: Boolean
        get() = template == TEMPLATE_LOCKED

    @Throws(ParseException::class)
    fun shouldShowCountDown(): Boolean {
        // All three fields must be filled, although revealCountdown is not used in the date
        // comparison below.
        if (!StringUtils.isFilled(startAnimation) ||
            !StringUtils.isFilled(revealCountdown) ||
            !StringUtils.isFilled(stopAnimation)
        ) {
            return false
        }

        // A new instance is created on each call because SimpleDateFormat is not thread-safe.
        // Parsing uses the device's default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd-HH:mm", Locale.US)
        // Both bounds are exclusive: the card is not shown at the exact start or stop instant. A
        // malformed date throws ParseException.
        val currentDate = Date()
        // the stop date is only parsed once the start date has passed
        return currentDate.after(simpleDateFormat.parse(startAnimation!!)) &&
                currentDate.before(simpleDateFormat.parse(stopAnimation!!))
    }

    fun toSwipeCard(): SwipeCard {
        // Each getter scans children again, so a node id that is missing leaves only that field
        // null.
        return SwipeCard.Builder()
            .id(id)
            .title(getCardTitleContent())
            .titleColor(getCardTitleColor())
            .titleImageUrl(getCardTitleImageSource())
            .subTitle(getCardSubtitleContent())
            .subtitleColor(getCardSubtitleColor())
            .titleDescription(getCardTitleDescriptionContent())
            .titleDescriptionColor(getCardTitleDescriptionColor())
            .textDescription(getCardDescriptionContent())
            .textDescriptionColor(getCardDescriptionColor())
            .mainImageUrl(getCardMainImageSource())
            .backgroundSource(getCardBackgroundSourceAndColor())
            .isOopsCard(isOopsCard)
            .callToActionUrl(getCardCallToActionUrl())
            .callToActionContent(getCardCallToActionContent())
            .callToActionBackgroundColor(callToActionBackground)
            .callToActionTextColor(callToActionTextColor)
            .revealCountDown(revealCountdown)
            .localProductMainDetails(productDetails)
            .cardType(cardType)
            .locked(locked)
            .build()
    }

    fun shouldShowLocked(): Boolean {
        return true
    }

    companion object {
        /**
         * Matched exactly and case-sensitively against the template field from the JSON.
         */
        private const val TEMPLATE_A = "template a"
        private const val TEMPLATE_B = "template b"
        private const val TEMPLATE_LOCKED = "template locked"
    }

    enum class CardType {
        UNKNOWN,
        TEMPLATE_A,
        TEMPLATE_B,
        TEMPLATE_C,
        TEMPLATE_A_COUNT_DOWN,
        TEMPLATE_B_COUNT_DOWN,
        TEMPLATE_ANY_LOCKED,
        TEMPLATE_A_LOCKED,
        TEMPLATE_B_LOCKED
    }
}
