/*
 * Converts UpdateCommunicationPreferencesDto to and from a kotlinx.serialization format as two
 * required boolean elements whose serial names carry a c_ prefix. Decoding tracks which of the two
 * was seen in a two-bit mask passed to the DTO constructor. Encoding always writes both flags,
 * false values included.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `UpdateCommunicationPreferencesDto$$serializer` :
    GeneratedSerializer<UpdateCommunicationPreferencesDto> {
    /**
     * These serial names are the exact keys written and expected in the serialized form, so they
     * must match what the other side of the exchange uses.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.UpdateCommunicationPreferencesDto",
        generatedSerializer = this,
        elementsCount = 2
    ).also {
        it.addElement(
            name = "c_isSubscribedByEmail",
            isOptional = false
        )
        it.addElement(
            name = "c_isSubscribedByTextMessage",
            isOptional = false
        )
    }

    override fun deserialize(decoder: Decoder): UpdateCommunicationPreferencesDto {
        // Both flags start as false. A missing key therefore looks the same as an explicit false,
        // except in the mask. For example, input carrying only the email flag gives a mask of 0x1.
        var c_isSubscribedByEmail: Boolean = false
        var c_isSubscribedByTextMessage: Boolean = false
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    c_isSubscribedByEmail =
                        input.decodeBooleanElement(
                            descriptor = descriptor,
                            index = 0
                        )
                    seen = seen or 0x1
                }

                1 -> {
                    c_isSubscribedByTextMessage =
                        input.decodeBooleanElement(
                            descriptor = descriptor,
                            index = 1
                        )
                    seen = seen or 0x2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return UpdateCommunicationPreferencesDto(
            seen,
            c_isSubscribedByEmail,
            c_isSubscribedByTextMessage
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: UpdateCommunicationPreferencesDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // Both booleans are written unconditionally, in index order, because neither element is
        // optional and there is no default check.
        output.encodeBooleanElement(
            descriptor = descriptor,
            index = 0,
            value = value.c_isSubscribedByEmail
        )
        output.encodeBooleanElement(
            descriptor = descriptor,
            index = 1,
            value = value.c_isSubscribedByTextMessage
        )
        output.endStructure(descriptor)
    }

    /**
     * Two boolean entries, in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        Boolean.serializer()
    )
}
