/*
 * Encodes and decodes SmallTwoUpItemDto as six nullable, optional elements: title, subtitle, an
 * ImageDto, a CTADto, textColor and backgroundColor. The strings go through the built-in String
 * serializer, and the two nested objects go through ImageDto.serializer() and CTADto.serializer(),
 * each wrapped as nullable. Element indices 0 to 5 follow the descriptor's order, and
 * childSerializers, serialize and deserialize all depend on that order, so the nested types sit at
 * indices 2 and 3 in each. No element is required, so any subset of keys decodes, and absent keys
 * are left null.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object SmallTwoUpItemDtoSerializer : GeneratedSerializer<SmallTwoUpItemDto> {


    /**
     * Elements 2 and 3 take their descriptors from the nested DTO serializers, so the shape of
     * image and cta is described by those types rather than here.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SmallTwoUpItemDto"
    ) {
        element("title", String.serializer().nullable.descriptor, isOptional = true)
        element("subtitle", String.serializer().nullable.descriptor, isOptional = true)
        element("image", ImageDto.serializer().nullable.descriptor, isOptional = true)
        element("cta", CTADto.serializer().nullable.descriptor, isOptional = true)
        element("textColor", String.serializer().nullable.descriptor, isOptional = true)
        element("backgroundColor", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Each array position must equal its descriptor index, which puts ImageDto at 2 and CTADto at
     * 3 between the string serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            ImageDto.serializer().nullable,
            CTADto.serializer().nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * A null element is skipped unless shouldEncodeElementDefault allows it. For example, with
     * only title "Sale" and image set, just elements 0 and 2 are written, and image goes through
     * ImageDto.serializer().
     */
    override fun serialize(encoder: Encoder, value: SmallTwoUpItemDto) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.title != null)
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.subtitle)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.image != null)
            output.encodeNullableSerializableElement(descriptor, 2, ImageDto.serializer(), value.image)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.cta != null)
            output.encodeNullableSerializableElement(descriptor, 3, CTADto.serializer(), value.cta)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.textColor != null)
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.textColor)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.backgroundColor != null)
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.backgroundColor)
        output.endStructure(descriptor)
    }


    override fun deserialize(decoder: Decoder): SmallTwoUpItemDto {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: ImageDto? = null
        var local3: CTADto? = null
        var local4: String? = null
        var local5: String? = null

        // Each index decodes with the serializer for its type. A repeated key assigns the same
        // local again, and any index outside 0 to 5, other than -1, throws UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> { local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer() ,local0) }
                1 -> { local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer() ,local1) }
                2 -> { local2 = input.decodeNullableSerializableElement(descriptor, 2, ImageDto.serializer(),local2) }
                3 -> { local3 = input.decodeNullableSerializableElement(descriptor, 3, CTADto.serializer(),local3) }
                4 -> { local4 = input.decodeNullableSerializableElement(descriptor, 4, String.serializer() ,local4) }
                5 -> { local5 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer() ,local5) }
                // CompositeDecoder.DECODE_DONE
                -1 -> break@loop
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(descriptor)
        // All six fields pass through as read, so absent keys become null here, and no field is
        // checked for presence.
        return SmallTwoUpItemDto(
            title = local0,
            subtitle = local1,
            image = local2,
            cta = local3,
            textColor = local4,
            backgroundColor = local5
        )
    }
}
