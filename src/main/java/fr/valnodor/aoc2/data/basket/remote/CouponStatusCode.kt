/*
 * Lets Gson read and write a coupon status such as "applied" as a bare JSON string; the class
 * annotation routes every CouponStatusCode through Adapter.
 */
package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A coupon's status; the API sends it as a plain string such as "applied".
 */
@JsonAdapter(CouponStatusCode.Adapter::class)
class CouponStatusCode(val value: String?) {
    class Adapter : TypeAdapter<CouponStatusCode>() {
        override fun write(out: JsonWriter, code: CouponStatusCode?) {
            out.value(code?.value)
        }

        override fun read(reader: JsonReader): CouponStatusCode? {
            // The null token has to be consumed before returning null, or the reader would still
            // stand on it.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return CouponStatusCode(reader.nextString())
        }
    }
}
