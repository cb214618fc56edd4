/*
 * Gson maps two opening intervals here, each with a start and an end Time, and every field is
 * nullable.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class OpeningHours (@SerializedName("startTime1")	var startTime1: Time? = null,
						 @SerializedName("endTime1")	var endTime1 : Time? = null,
						 @SerializedName("startTime2")	var startTime2 : Time? = null,
						 @SerializedName("endTime2")	var endTime2 : Time? = null)
