// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.AddGiftOptionItemBody
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts AddGiftOptionItemBody to a structure with a required string c_giftMessage at index 0
 * and a required boolean c_enableGiftOption at index 1.
 */
@Deprecated("Generated serializer")
object AddGiftOptionItemBodySerializer : GeneratedSerializer<AddGiftOptionItemBody> {

    /**
     * The wire names carry a c_ prefix that the Kotlin property names lack. Only these descriptor
     * strings decide the keys.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.AddGiftOptionItemBody",
            this,
            2
        ).apply {
            addElement("c_giftMessage", false)
            addElement("c_enableGiftOption", false)
        }

    override fun serialize(encoder: Encoder, value: AddGiftOptionItemBody) {
        val output = encoder.beginStructure(descriptor)

        // The message is written as a plain string element, so a null message can't reach this
        // call.
        output.encodeStringElement(
            descriptor,
            0,
            value.giftMessage
        )

        // The flag is written through encodeBooleanElement, matching BooleanSerializer at position
        // 1 of childSerializers.
        output.encodeBooleanElement(
            descriptor,
            1,
            value.enableGiftOption
        )

        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, BooleanSerializer)

    /**
     * Decodes elements in any order. A structure with both keys gives a mask of 3, and one with
     * only c_giftMessage gives 1 while the flag stays false.
     */
    override fun deserialize(decoder: Decoder): AddGiftOptionItemBody {
        val source = decoder.beginStructure(descriptor)

        var giftMessage: String? = null
        // A boolean has no null, so false stands in for an absent flag. Only bit 2 of the mask
        // tells a missing flag from a read false.
        var enableGiftOption = false
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    giftMessage = source.decodeStringElement(
                        descriptor,
                        0
                    )
                    seen = seen or 1
                }
                1 -> {
                    enableGiftOption = source.decodeBooleanElement(
                        descriptor,
                        1
                    )
                    // Bit 2 marks index 1, so a repeated flag key keeps the mask the same and the
                    // last value wins.
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // The constructor takes the flag before the message, the reverse of element order. Keep
        // the argument order in step with the constructor, not with the descriptor.
        return AddGiftOptionItemBody(
            seen,
            enableGiftOption,
            giftMessage
        )
    }
}
