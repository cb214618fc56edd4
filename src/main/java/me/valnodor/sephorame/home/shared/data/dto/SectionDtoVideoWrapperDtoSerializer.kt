/*
 * Encodes and decodes SectionDto.VideoWrapperDto as three elements: a required string id followed
 * by the nullable, optional videoSrc and posterImageSrc. The descriptor's order sets the indices 0
 * to 2 that childSerializers, serialize and deserialize all use, so they have to stay aligned. On
 * encode, null optional fields are left out unless the encoder asks for defaults. On decode,
 * missing fields come back as null.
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
object SectionDtoVideoWrapperDtoSerializer : GeneratedSerializer<SectionDto.VideoWrapperDto> {


    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.VideoWrapperDto"
    ) {
        element("id", String.serializer().descriptor, isOptional = false)
        element("videoSrc", String.serializer().nullable.descriptor, isOptional = true)
        element("posterImageSrc", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * id is always written. Each nullable element is written only when it is non-null or when
     * shouldEncodeElementDefault returns true for its index.
     */
    override fun serialize(encoder: Encoder, value: SectionDto.VideoWrapperDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.videoSrc != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.videoSrc)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.posterImageSrc != null)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.posterImageSrc)
        output.endStructure(descriptor)
    }


    override fun deserialize(decoder: Decoder): SectionDto.VideoWrapperDto {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null

        // For input {"id":"v1","posterImageSrc":"p.jpg"}, the loop sees index 0, then 2, then -1,
        // so local1 stays null and videoSrc ends up null.
        loop@ while (true) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> { local0 = input.decodeStringElement(descriptor, 0) }
                1 -> { local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer() ,local1) }
                2 -> { local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer() ,local2) }
                // CompositeDecoder.DECODE_DONE
                -1 -> break@loop
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(descriptor)
        // A missing id makes the !! throw NullPointerException. The two optional fields pass
        // through exactly as read, null included.
        return SectionDto.VideoWrapperDto(
            id = local0!!,
            videoSrc = local1,
            posterImageSrc = local2
        )
    }
}
