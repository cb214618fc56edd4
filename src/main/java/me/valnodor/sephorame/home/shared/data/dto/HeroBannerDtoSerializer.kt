/*
 * Converts HeroBannerDto to and from a kotlinx.serialization format as nine string elements. id
 * and imagePosition are flagged required and written on every call with encodeStringElement. The
 * other seven are nullable and written only when non-null or when the encoder encodes defaults.
 * deserialize reads elements in input order, with a non-nullable string read for indices 0 and 6
 * and a nullable one for the rest. It sets bit 1 shl n for each index n read and passes that
 * nine-bit mask, then the nine values in index order, to the constructor. Element order in the
 * descriptor, childSerializers, serialize and the when branches must match.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import model.HeroBannerDto

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object HeroBannerDtoSerializer : GeneratedSerializer<HeroBannerDto> {
    /**
     * The count argument, 9, must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.HeroBannerDto", this, 9
    ).apply {
        addElement("id", false)
        addElement("store", true)
        addElement("header", true)
        addElement("title", true)
        addElement("subtitle", true)
        addElement("imageSrc", true)
        // imagePosition is the second element, after id, flagged as not optional.
        addElement("imagePosition", false)
        addElement("backgroundColor", true)
        addElement("textColor", true)
    }

    /**
     * One String serializer is reused, and every slot except indices 0 and 6 gets its nullable
     * wrapper.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val str = String.serializer()
        return arrayOf(str, str.nullable, str.nullable, str.nullable, str.nullable, str.nullable, str, str.nullable, str.nullable)
    }

    override fun serialize(encoder: Encoder, value: HeroBannerDto) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        // The id is written first, with no default check.
        structEncoder.encodeStringElement(descriptor, 0, value.id)
        if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.store != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.store)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.header != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.header)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 3) || value.title != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.title)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 4) || value.subtitle != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.subtitle)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 5) || value.imageSrc != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.imageSrc)
        }
        // imagePosition is written between imageSrc and backgroundColor without any check, keeping
        // index order.
        structEncoder.encodeStringElement(descriptor, 6, value.imagePosition)
        if (structEncoder.shouldEncodeElementDefault(descriptor, 7) || value.backgroundColor != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.backgroundColor)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 8) || value.textColor != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.textColor)
        }
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): HeroBannerDto {
        val descriptor = descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        // All locals start null, including the two required ones, until their element is read.
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        var local8: String? = null
        // one bit per element that was present in the input
        var seen = 0
        // Elements may arrive in any order, and a repeated index simply decodes again and sets the
        // same bit.
        while (true) {
            val index = structDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    // The id uses decodeStringElement, so a null in the input is not accepted
                    // here.
                    local0 = structDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    local1 = structDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                    seen = seen or 2
                }
                2 -> {
                    local2 = structDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
                    seen = seen or 4
                }
                3 -> {
                    local3 = structDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                    seen = seen or 8
                }
                4 -> {
                    local4 = structDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), local4)
                    // Bits past index 3 are written in hex, so index 4 sets 0x10 = 16.
                    seen = seen or 0x10
                }
                5 -> {
                    local5 = structDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), local5)
                    seen = seen or 0x20
                }
                6 -> {
                    // imagePosition, like id, is read as a non-nullable string.
                    local6 = structDecoder.decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    local7 = structDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(), local7)
                    seen = seen or 0x80
                }
                8 -> {
                    local8 = structDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), local8)
                    // Index 8 sets 0x100, the highest bit, so input with all nine elements gives
                    // seen = 0x1FF = 511.
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structDecoder.endStructure(descriptor)
        // Input with only id and imagePosition gives seen = 1 or 0x40 = 0x41 = 65, and the seven
        // nullable values stay null.
        return HeroBannerDto(
            seen,
            local0,
            local1,
            local2,
            local3,
            local4,
            local5,
            local6,
            local7,
            local8
        )
    }
}
