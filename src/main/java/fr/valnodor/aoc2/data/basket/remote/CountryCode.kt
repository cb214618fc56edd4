/*
 * Lets Gson read and write a country code as a bare JSON string, not an object; the class
 * annotation sends every CountryCode through Adapter.
 */
package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * An address's country code; the API sends it as a plain string such as "SA".
 */
@JsonAdapter(CountryCode.Adapter::class)
class CountryCode(val value: String?) {

    class Adapter : TypeAdapter<CountryCode>() {
        override fun write(out: JsonWriter, code: CountryCode?) {
            out.value(code?.value)
        }

        override fun read(reader: JsonReader): CountryCode? {
            // A JSON null is consumed with nextNull and gives a null CountryCode rather than one
            // holding null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return CountryCode(reader.nextString())
        }
    }
}
