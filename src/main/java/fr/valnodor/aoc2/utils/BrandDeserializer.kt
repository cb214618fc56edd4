/*
 * Gson deserializer for CBrand that accepts JSON null, a bare string or an object with "id" and
 * "name". Null input maps to a null brand. Any other shape, such as an array, raises
 * MalformedJsonException.
 */
package fr.valnodor.aoc2.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.stream.MalformedJsonException

import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand

import java.lang.reflect.Type

// cBrand may arrive either as a plain string or as an object with an id and a name
class BrandDeserializer : JsonDeserializer<CBrand?> {
    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): CBrand? {
        if (jsonElement.isJsonNull) return null

        if (jsonElement.isJsonPrimitive) {
            val brandValue: String = jsonElement.asJsonPrimitive.asString
            // The string fills both fields, so "X" becomes CBrand("X", "X").
            return CBrand(brandValue, brandValue)
        }

        if (jsonElement.isJsonObject) {
            // An object missing "id" or "name" yields a null primitive here, and reading asString
            // from it throws.
            val id: String = jsonElement.asJsonObject.getAsJsonPrimitive("id").asString
            val name: String = jsonElement.asJsonObject.getAsJsonPrimitive("name").asString
            return CBrand(id, name)
        }

        // Arrays reach this line, since they are neither null, primitive nor object.
        throw MalformedJsonException("Cannot parse: $jsonElement")
    }
}
