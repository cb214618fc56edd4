/*
 * Gives one ServiceMapper slot to each named environment key in the JSON, so Gson fills only the
 * slots whose keys appear and leaves the rest null.
 */
package fr.valnodor.aoc2.data.remoteconfig.apigatewayservices

import com.google.gson.annotations.SerializedName

/**
 * The dev15-web1 entry lands in serviceMapper, not in a property named after its key.
 */
data class ApiGatewayServices(
        @SerializedName("dev15-web1") var serviceMapper: ServiceMapper?,
        @SerializedName("dev30-web1") var dev30Web1: ServiceMapper?,
        @SerializedName("dev-pig-web1") var devPigWeb1: ServiceMapper?,
        @SerializedName("production-web1") var production: ServiceMapper?,
        @SerializedName("realm1") var realm1: ServiceMapper?,
        @SerializedName("realm3") var realm3: ServiceMapper?,
        @SerializedName("sandbox") var sandbox: ServiceMapper?,
        @SerializedName("staging") var staging: ServiceMapper?
)
