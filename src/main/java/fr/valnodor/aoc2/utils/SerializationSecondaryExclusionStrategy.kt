package fr.valnodor.aoc2.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails

/**
 * Leaves a product's secondary details (its texts, reviews and other sections) out of the JSON
 * handed to another screen, which needs only its main details and availability.
 */
class SerializationSecondaryExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean =
        f.declaredClass == LocalProductSecondaryDetails::class.java

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
