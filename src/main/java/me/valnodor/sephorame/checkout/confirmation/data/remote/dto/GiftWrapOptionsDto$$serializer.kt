/*
 * Converts GiftWrapOptionsDto to and from a structure holding a required boolean flag and an
 * optional nullable gift message. Serialize always writes the flag, but writes the message only
 * when it is non-null or the format requests defaults. Deserialize reads the elements in either
 * order and notes each in a bitmask, which goes to the constructor with the values.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(message = "This object is used for serialization implementation. Please do not use it directly.")
object `GiftWrapOptionsDto$$serializer` : GeneratedSerializer<GiftWrapOptionsDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.confirmation.data.remote.dto.GiftWrapOptionsDto", this, 2).apply {
        addElement("enableGiftWrapOptions", false)
        // Optional, so a payload with only enableGiftWrapOptions decodes with giftMessage null and
        // a mask of 1.
        addElement("giftMessage", true)
    }

    override fun serialize(encoder: Encoder, value: GiftWrapOptionsDto) {
        val struct = encoder.beginStructure(descriptor)
        // Written as a primitive boolean, matching the non-nullable BooleanSerializer listed in
        // childSerializers.
        struct.encodeBooleanElement(descriptor, 0, value.enableGiftWrapOptions)
        if (struct.shouldEncodeElementDefault(descriptor, 1) || value.giftMessage != null) {
            struct.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.giftMessage)
        }
        struct.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): GiftWrapOptionsDto {
        val struct = decoder.beginStructure(descriptor)
        // Starts at false rather than null because the local is a primitive. If the key is
        // missing, false is passed with bit 1 clear, so the mask, not the value, shows that the
        // flag was absent.
        var enableGiftWrapOptions = false
        var giftMessage: String? = null
        var setFields = 0
        var index: Int
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    enableGiftWrapOptions = struct.decodeBooleanElement(descriptor, 0)
                    setFields = setFields or 1
                }
                1 -> {
                    // Reading this element sets bit 2, so the mask is 3 when both elements appear.
                    giftMessage = struct.decodeNullableSerializableElement(descriptor, 1, StringSerializer, giftMessage)
                    setFields = setFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return GiftWrapOptionsDto(
            setFields,
            enableGiftWrapOptions,
            giftMessage,
        )
    }
}
