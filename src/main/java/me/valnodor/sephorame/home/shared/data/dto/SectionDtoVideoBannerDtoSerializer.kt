/*
 * Encodes and decodes SectionDto.VideoBannerDto as eight elements: a required string id, six
 * nullable strings and a nullable CTADto. Only id is required. Every other element is marked
 * optional, is written only when it is non-null or when the encoder asks for defaults, and decodes
 * to null when absent. The descriptor's element order gives the indices 0 to 7 shared by
 * serialize, deserialize and childSerializers, so adding or moving a field means changing all four
 * in step.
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
object SectionDtoVideoBannerDtoSerializer :
    GeneratedSerializer<SectionDto.VideoBannerDto> {


    /**
     * Nullable descriptors let the format accept an explicit null for elements 1 to 7, while
     * isOptional = true lets their keys be left out entirely.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.VideoBannerDto"
    ) {
        element("id", String.serializer().descriptor, isOptional = false)
        element("title", String.serializer().nullable.descriptor, isOptional = true)
        element("subtitle", String.serializer().nullable.descriptor, isOptional = true)
        element("videoSrc", String.serializer().nullable.descriptor, isOptional = true)
        element("posterImageSrc", String.serializer().nullable.descriptor, isOptional = true)
        element("backgroundColor", String.serializer().nullable.descriptor, isOptional = true)
        element("textColor", String.serializer().nullable.descriptor, isOptional = true)
        element("cta", CTADto.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * A single String serializer instance is reused here. .nullable wraps it for the six optional
     * string elements at indices 1 to 6, and the nullable CTADto serializer takes index 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            CTADto.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: SectionDto.VideoBannerDto) {
        val output = encoder.beginStructure(descriptor)
        // id is written first and always, because it is the only required element.
        output.encodeStringElement(descriptor, 0, value.id)
        // A null title is skipped unless shouldEncodeElementDefault says defaults are to be
        // written. For example, with title null and a format that omits defaults, no title key is
        // emitted, while a non-null title is always written. The same test repeats for each
        // element below.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer() , value.title)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.subtitle != null)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer() , value.subtitle)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.videoSrc != null)
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer() , value.videoSrc)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.posterImageSrc != null)
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer() , value.posterImageSrc)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.backgroundColor != null)
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer() , value.backgroundColor)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.textColor != null)
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer() , value.textColor)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.cta != null)
            output.encodeNullableSerializableElement(descriptor, 7, CTADto.serializer() , value.cta)
        output.endStructure(descriptor)
    }


    /**
     * Every local starts at null, so an optional element absent from the input stays null in the
     * result.
     */
    override fun deserialize(decoder: Decoder): SectionDto.VideoBannerDto {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: CTADto? = null

        // Element indices are read in input order until -1. An explicit null value for an optional
        // key decodes to null through decodeNullableSerializableElement. Any other unexpected
        // index throws UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> { local0 = input.decodeStringElement(descriptor, 0) }
                1 -> { local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer() ,local1) }
                2 -> { local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer() ,local2) }
                3 -> { local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer() ,local3) }
                4 -> { local4 = input.decodeNullableSerializableElement(descriptor, 4, String.serializer() ,local4) }
                5 -> { local5 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer() ,local5) }
                6 -> { local6 = input.decodeNullableSerializableElement(descriptor, 6, String.serializer() ,local6) }
                7 -> { local7 = input.decodeNullableSerializableElement(descriptor, 7, CTADto.serializer(),local7) }
                // CompositeDecoder.DECODE_DONE
                -1 -> break@loop
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(descriptor)
        // Only id is forced with !!, so input without an id throws NullPointerException here.
        // Input holding just the id "b1" yields a banner whose other seven fields are null.
        return SectionDto.VideoBannerDto(
            id = local0!!,
            title = local1,
            subtitle = local2,
            videoSrc = local3,
            posterImageSrc = local4,
            backgroundColor = local5,
            textColor = local6,
            cta = local7
        )
    }
}
