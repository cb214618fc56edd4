/*
 * Converts AppliedDiscountDto to and from a structure with two optional nullable doubles, amount
 * and percentage, and one required type string. Serialize omits a null number unless the format
 * requests defaults, while type is always written. Deserialize accepts the elements in any order
 * and records each one it meets in a bitmask, which goes to the constructor together with the
 * values.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(message = "This object is used for serialization implementation. Please do not use it directly.")
object `AppliedDiscountDto$$serializer` : GeneratedSerializer<AppliedDiscountDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.confirmation.data.remote.dto.AppliedDiscountDto", this, 3).apply {
        // Both numeric elements are optional, so a payload may carry only one of them, or neither.
        addElement("amount", true)
        addElement("percentage", true)
        addElement("type", false)
    }

    override fun serialize(encoder: Encoder, value: AppliedDiscountDto) {
        val struct = encoder.beginStructure(descriptor)
        // A null amount is dropped here unless shouldEncodeElementDefault says defaults are
        // wanted; a non-null amount is always written.
        if (struct.shouldEncodeElementDefault(descriptor, 0) || value.amount != null) {
            struct.encodeNullableSerializableElement(descriptor, 0, DoubleSerializer, value.amount)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 1) || value.percentage != null) {
            struct.encodeNullableSerializableElement(descriptor, 1, DoubleSerializer, value.percentage)
        }
        struct.encodeStringElement(descriptor, 2, value.type)
        struct.endStructure(descriptor)
    }

    /**
     * Entries follow the descriptor indices, so indices 0 and 1 get nullable doubles and index 2
     * gets a plain string.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            DoubleSerializer.nullable,
            DoubleSerializer.nullable,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): AppliedDiscountDto {
        val struct = decoder.beginStructure(descriptor)
        var amount: Double? = null
        var percentage: Double? = null
        var type: String? = null
        var setFields = 0
        var index: Int
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    amount = struct.decodeNullableSerializableElement(descriptor, 0, DoubleSerializer, amount)
                    setFields = setFields or 1
                }
                1 -> {
                    percentage = struct.decodeNullableSerializableElement(descriptor, 1, DoubleSerializer, percentage)
                    setFields = setFields or 2
                }
                2 -> {
                    type = struct.decodeStringElement(descriptor, 2)
                    // Bit 4 belongs to the only element the descriptor marks as required. A
                    // payload with just amount and type gives 1 or 4 = 5. One missing type leaves
                    // type null with bit 4 clear.
                    setFields = setFields or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return AppliedDiscountDto(
            setFields,
            amount,
            percentage,
            type,
        )
    }
}
