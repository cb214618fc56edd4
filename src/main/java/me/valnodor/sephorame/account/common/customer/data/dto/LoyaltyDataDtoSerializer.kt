/*
 * Converts LoyaltyDataDto to and from any kotlinx.serialization format as a structure of eight
 * optional elements: two nullable strings, one boolean and five doubles. The descriptor fixes each
 * element's name and index, and both deserialize and serialize address elements only by those
 * indices. Decoding reads elements in whatever order the format reports them, records each one
 * seen in a bit mask, and passes the mask and all values to the DTO constructor. Encoding skips
 * any element that still equals null, false or 0.0, unless the format asks for default values to
 * be written.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `LoyaltyDataDto$$serializer` : GeneratedSerializer<LoyaltyDataDto> {
    /**
     * Element indices come from the order of the addElement calls, so index 0 is loyaltyStatus and
     * index 7 is loyaltyPointsToNextLevel. elementsCount must equal the number of calls, and every
     * index used in deserialize, serialize and childSerializers must follow this same order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.LoyaltyDataDto",
        generatedSerializer = this,
        elementsCount = 8
    ).also {
        // isOptional = true on every element lets the format accept input in which any or all of
        // these keys are absent, instead of rejecting it.
        it.addElement(
            name = "loyaltyStatus",
            isOptional = true
        )
        it.addElement(
            name = "cardNumber",
            isOptional = true
        )
        it.addElement(
            name = "hasBeautyPass",
            isOptional = true
        )
        it.addElement(
            name = "loyaltyPoints",
            isOptional = true
        )
        it.addElement(
            name = "loyaltyPointsReduction",
            isOptional = true
        )
        it.addElement(
            name = "remainingLoyaltyPoints",
            isOptional = true
        )
        it.addElement(
            name = "remainingLoyaltyPointsToNextLevel",
            isOptional = true
        )
        it.addElement(
            name = "loyaltyPointsToNextLevel",
            isOptional = true
        )
    }

    /**
     * Each local starts at the value it keeps if its element never appears in the input. For
     * example, an empty structure yields a mask of 0, both strings null, hasBeautyPass false and
     * every points field 0.0.
     */
    override fun deserialize(decoder: Decoder): LoyaltyDataDto {
        var loyaltyStatus: String? = null
        var cardNumber: String? = null
        var hasBeautyPass: Boolean = false
        var loyaltyPoints: Double = 0.0
        var loyaltyPointsReduction: Double = 0.0
        var remainingLoyaltyPoints: Double = 0.0
        var remainingLoyaltyPointsToNextLevel: Double = 0.0
        var loyaltyPointsToNextLevel: Double = 0.0
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        // beginStructure must be matched by the endStructure call after the loop, and the
        // element-decoding calls are valid only between the two.
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            // The format returns the next present element's index, in input order rather than
            // descriptor order, or DECODE_DONE once the structure is exhausted. Any index outside
            // 0..7 reaches the else branch and fails with UnknownFieldException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    loyaltyStatus =
                        input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = String.serializer(),
                            previousValue = loyaltyStatus
                        )
                    // Bits are set with or, so the mask builds up whatever the order. Reading
                    // loyaltyStatus and then loyaltyPoints gives 0x1 or 0x8 = 0x9. If a key
                    // repeats, the later value overwrites the local and the bit stays set.
                    seen = seen or 0x1
                }

                1 -> {
                    cardNumber = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = cardNumber
                    )
                    seen = seen or 0x2
                }

                2 -> {
                    // decodeBooleanElement and decodeDoubleElement return non-null primitives, so
                    // these five fields can never be null, unlike the two strings decoded above.
                    hasBeautyPass =
                        input.decodeBooleanElement(
                            descriptor = descriptor,
                            index = 2
                        )
                    seen = seen or 0x4
                }

                3 -> {
                    loyaltyPoints =
                        input.decodeDoubleElement(
                            descriptor = descriptor,
                            index = 3
                        )
                    seen = seen or 0x8
                }

                4 -> {
                    loyaltyPointsReduction =
                        input.decodeDoubleElement(
                            descriptor = descriptor,
                            index = 4
                        )
                    seen = seen or 0x10
                }

                5 -> {
                    remainingLoyaltyPoints =
                        input.decodeDoubleElement(
                            descriptor = descriptor,
                            index = 5
                        )
                    seen = seen or 0x20
                }

                6 -> {
                    remainingLoyaltyPointsToNextLevel =
                        input.decodeDoubleElement(
                            descriptor = descriptor,
                            index = 6
                        )
                    seen = seen or 0x40
                }

                7 -> {
                    loyaltyPointsToNextLevel =
                        input.decodeDoubleElement(
                            descriptor = descriptor,
                            index = 7
                        )
                    seen = seen or 0x80
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must close the structure that beginStructure opened before the result is
        // built. Skipping it can leave the decoder out of step with the input that follows.
        input.endStructure(descriptor)
        return LoyaltyDataDto(
            seen,
            loyaltyStatus,
            cardNumber,
            hasBeautyPass,
            loyaltyPoints,
            loyaltyPointsReduction,
            remainingLoyaltyPoints,
            remainingLoyaltyPointsToNextLevel,
            loyaltyPointsToNextLevel
        )
    }

    /**
     * Each element is written only if the format's shouldEncodeElementDefault returns true for its
     * index, or if the value differs from the default this method checks against. A DTO whose
     * cardNumber is null and whose other fields are at their defaults writes an empty structure
     * under a format that omits defaults.
     */
    override fun serialize(
        encoder: Encoder,
        value: LoyaltyDataDto
    ) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.loyaltyStatus != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = String.serializer(),
                value = value.loyaltyStatus
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 1
            ) || value.cardNumber != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.cardNumber
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 2
            ) || value.hasBeautyPass
        )
            output.encodeBooleanElement(
                descriptor = descriptor,
                index = 2,
                value = value.hasBeautyPass
            )
        // java.lang.Double.compare separates values that == would treat as equal. -0.0 compares as
        // non-zero and is therefore written, and NaN also compares as non-zero and is written.
        // Only exact positive 0.0 is skipped.
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 3
            ) || java.lang.Double.compare(value.loyaltyPoints, 0.0) != 0
        )
            output.encodeDoubleElement(
                descriptor = descriptor,
                index = 3,
                value = value.loyaltyPoints
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 4
            ) || java.lang.Double.compare(value.loyaltyPointsReduction, 0.0) != 0
        )
            output.encodeDoubleElement(
                descriptor = descriptor,
                index = 4,
                value = value.loyaltyPointsReduction
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 5
            ) || java.lang.Double.compare(value.remainingLoyaltyPoints, 0.0) != 0
        )
            output.encodeDoubleElement(
                descriptor = descriptor,
                index = 5,
                value = value.remainingLoyaltyPoints
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 6
            ) || java.lang.Double.compare(value.remainingLoyaltyPointsToNextLevel, 0.0) != 0
        )
            output.encodeDoubleElement(
                descriptor = descriptor,
                index = 6,
                value = value.remainingLoyaltyPointsToNextLevel
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 7
            ) || java.lang.Double.compare(value.loyaltyPointsToNextLevel, 0.0) != 0
        )
            output.encodeDoubleElement(
                descriptor = descriptor,
                index = 7,
                value = value.loyaltyPointsToNextLevel
            )
        output.endStructure(descriptor)
    }

    /**
     * The position in this array must match the descriptor index, because the descriptor takes the
     * element descriptor for index i from entry i here. The two nullable wrappers correspond to
     * the String? elements 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer()
    )
}
