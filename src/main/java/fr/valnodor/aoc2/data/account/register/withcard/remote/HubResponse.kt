package fr.valnodor.aoc2.data.account.register.withcard.remote

import com.google.gson.annotations.SerializedName

/** The hub's answer to a loyalty card lookup: its result label ("Success" when found) and the card holder. */
class HubResponse(@SerializedName("result") val result: Result, @SerializedName("data") val data: HubData?) {

    class Result(@SerializedName("label") val label: String)
}
