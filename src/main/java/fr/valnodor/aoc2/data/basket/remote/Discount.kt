package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * The discount a price adjustment applies: its kind, and the amount or percentage taken off.
 */
data class Discount(
        @SerializedName("type") val type: Type,
        @SerializedName("amount") val amount: Double?,
        @SerializedName("percentage") val percentage: Double?) {

    /** The commerce API's discount types, as it spells them. */
    @Suppress("EnumEntryName")
    enum class Type { percentage, amount, free, bonus, bonusChoice }
}
