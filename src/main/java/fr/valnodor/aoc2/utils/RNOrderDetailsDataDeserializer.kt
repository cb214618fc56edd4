/*
 * Gson deserializer that reads order details either as a bare primitive or as an object with
 * "type" and "id" fields, and maps a JSON null to a null result.
 */
package fr.valnodor.aoc2.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.stream.MalformedJsonException
import fr.valnodor.aoc2.data.purchaseHistory.remote.RNOrderDetailsData
import java.lang.reflect.Type

class RNOrderDetailsDataDeserializer : JsonDeserializer<RNOrderDetailsData?> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): RNOrderDetailsData? {
        return when {
            jsonElement.isJsonNull -> {
                null
            }
            jsonElement.isJsonPrimitive -> {
                val data = jsonElement.asJsonPrimitive.asString
                // Both fields get the same string, so "123" becomes type "123" and id "123".
                RNOrderDetailsData(data, data)
            }
            jsonElement.isJsonObject -> {
                // Both keys must be present as primitives; a missing key gives null from
                // getAsJsonPrimitive and the asString call then throws.
                val type = jsonElement.asJsonObject.getAsJsonPrimitive("type").asString
                val id = jsonElement.asJsonObject.getAsJsonPrimitive("id").asString
                RNOrderDetailsData(type, id)
            }
            else -> {
                // Only JSON arrays reach this branch.
                throw MalformedJsonException("Cannot parse: $jsonElement")
            }
        }
    }
}
