/*
 * Converts ReviewFormErrorDto to and from any kotlinx.serialization format as a five-element
 * structure: statusCode, timestamp, path, message and an optional details map. serialize,
 * childSerializers and deserialize all address elements by the indices the descriptor fixes.
 * Reading accepts elements in any order, records each in a bit mask and passes mask and values to
 * the DTO constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.ReviewFormErrorDto
import kotlinx.serialization.ExperimentalSerializationApi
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

@Deprecated(message = "Serializer object is not meant to be used directly")
object ReviewFormErrorDtoSerializer :
    GeneratedSerializer<ReviewFormErrorDto> {
    /**
     * Element indices follow the order of the addElement calls, so statusCode is 0 and details is
     * 4. Reordering these lines shifts every index used below. The second argument marks an
     * element optional, and only details is optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.ReviewFormErrorDto",
            this,
            5
        ).apply {
            this.addElement("statusCode", false)
            this.addElement("timestamp", false)
            this.addElement("path", false)
            this.addElement("message", false)
            this.addElement("details", true)
        }

    override fun serialize(encoder: Encoder, value: ReviewFormErrorDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        output.encodeIntElement(
            descriptor = descriptor,
            index = 0,
            value = value.statusCode
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = value.timestamp
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 2,
            value = value.path
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 3,
            value = value.message
        )
        // An empty details map is skipped unless the format asks for optional elements. A
        // non-empty map is written, and so is a null one, because null is not equal to emptyMap().
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 4
            ) || (value.details != emptyMap<Any, Any>())
        ) {
            // The serializer comes from entry 4 of the DTO's childSerializers through .value and
            // is cast to a map serializer, which is why UNCHECKED_CAST is suppressed here.
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 4,
                serializer = ReviewFormErrorDto.childSerializers[4].value as KSerializer<Map<*, *>>,
                value = value.details
            )
        }
        output.endStructure(descriptor = descriptor)
    }

    /**
     * Returns one serializer per descriptor index, in the same order. details is wrapped as
     * nullable to match the nullable value written and read at index 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val detailsSerializer =
            (ReviewFormErrorDto.childSerializers[4].value as KSerializer<Map<*, *>>).nullable
        return arrayOf<KSerializer<*>>(
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            detailsSerializer
        )
    }

    override fun deserialize(decoder: Decoder): ReviewFormErrorDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        val lazySerializers = ReviewFormErrorDto.childSerializers
        // Bit n is set once element n has been read; the mask goes to the DTO constructor.
        var bitMask = 0
        // These are placeholder values that come back unchanged when their element never appears:
        // statusCode stays 0, the strings stay null, and the matching mask bit stays clear.
        var statusCode = 0
        var timestamp: String? = null
        var path: String? = null
        var message: String? = null
        var details: Map<*, *>? = null

        var shouldRun = true
        while (shouldRun) {
            // The decoder may yield elements in any order and may skip absent ones, so each pass
            // asks for the next index until DECODE_DONE.
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    statusCode = input.decodeIntElement(
                        descriptor = descriptor,
                        index = 0
                    )
                    bitMask = bitMask or 0b00000001
                }

                1 -> {
                    timestamp = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 1
                    )
                    bitMask = bitMask or 0b00000010
                }

                2 -> {
                    path = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 2
                    )
                    bitMask = bitMask or 0b00000100
                }

                3 -> {
                    message = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 3
                    )
                    bitMask = bitMask or 0b00001000
                }

                4 -> {
                    // previousValue passes on a details map that was already read, for decoders
                    // that merge repeated elements into the earlier value.
                    details = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 4,
                        deserializer = lazySerializers[4].value as KSerializer<Map<*, *>>,
                        previousValue = details
                    )
                    bitMask = bitMask or 0b00010000
                }

                else -> {
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        // Example: input with statusCode, timestamp, path and message but no details gives mask
        // 0b01111 = 15 and null details. With details as well, the mask is 31.
        return ReviewFormErrorDto(bitMask, statusCode, timestamp, path, message, details)
    }

}
