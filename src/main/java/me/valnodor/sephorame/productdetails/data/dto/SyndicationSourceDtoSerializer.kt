/*
 * Serializes SyndicationSourceDto as four elements: three optional nullable strings (clientId,
 * logoImageUrl, contentLink) followed by the required name. On output each optional string is
 * written only when it is non-null or the format asks for optional elements, and name is always
 * written last. On input the elements may come in any order, and each one read sets its bit in a
 * mask that goes with the four values to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.SyndicationSourceDto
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
object SyndicationSourceDtoSerializer :
    GeneratedSerializer<SyndicationSourceDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.SyndicationSourceDto",
            this,
            4
        ).apply {
            // true marks the first three elements as optional, so name is the only element that
            // must be present.
            this.addElement("clientId", true)
            this.addElement("logoImageUrl", true)
            this.addElement("contentLink", true)
            this.addElement("name", false)
        }

    override fun serialize(encoder: Encoder, value: SyndicationSourceDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        // A null clientId is left out unless shouldEncodeElementDefault asks for optional
        // elements. The same rule repeats for indices 1 and 2.
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.clientId != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = String.serializer(),
                value = value.clientId
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 1
            ) || value.logoImageUrl != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.logoImageUrl
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 2
            ) || value.contentLink != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = String.serializer(),
                value = value.contentLink
            )
        }
        // name is not nullable, so it is written unconditionally with the primitive string call.
        output.encodeStringElement(
            descriptor = descriptor,
            index = 3,
            value = value.name
        )
        output.endStructure(descriptor = descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One string serializer instance is reused. .nullable wraps it for indices 0 to 2, and
        // index 3 stays non-null.
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): SyndicationSourceDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        // Bit n is set once element n has been read; the mask goes to the DTO constructor.
        var bitMask = 0
        // The optional strings start as null, which is also what they hold when their element is
        // absent.
        var clientId: String? = null
        var logoImageUrl: String? = null
        var contentLink: String? = null
        var name: String? = null

        var shouldRun = true
        while (shouldRun) {
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    // This call accepts an explicit null as well as a string. The bit is set in
                    // both cases, so the mask records that the element was present, not that it is
                    // non-null.
                    clientId = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = String.serializer(),
                        previousValue = clientId
                    )
                    bitMask = bitMask or 0b00000001
                }

                1 -> {
                    logoImageUrl = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = logoImageUrl
                    )
                    bitMask = bitMask or 0b00000010
                }

                2 -> {
                    contentLink = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = String.serializer(),
                        previousValue = contentLink
                    )
                    bitMask = bitMask or 0b00000100
                }

                3 -> {
                    name = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 3
                    )
                    bitMask = bitMask or 0b00001000
                }

                else -> {
                    // Any index above 3 is outside the descriptor and stops decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        // Example: input with only name and clientId gives mask 0b1001 = 9, with logoImageUrl and
        // contentLink null.
        return SyndicationSourceDto(bitMask, clientId, logoImageUrl, contentLink, name)
    }

}
