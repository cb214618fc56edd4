package fr.valnodor.aoc2.data.basket.local

/**
 * The basket's loyalty figures: the points left before the next level, the level's text colour
 * ("red" or gold), whether the customer is close to the star level and the rewards unlocked.
 */
data class LocalLoyaltyInfo(
    var cNextLevelRemainingPoints: Double? = null,
    var cTextColor: String? = null,
    var cCloseToStar: Boolean? = null,
    var cRewardUnlock: Double? = null
)
