/*
 * Converts FeatureCarouselDto to and from a kotlinx.serialization format as id, title and slides.
 * Slides uses a nullable list serializer. Unlike in the editorial carousel serializer, it is
 * therefore skipped on null rather than on empty, and a null in the input decodes to null.
 * deserialize records which of the three elements appeared in a bitmask that goes to the
 * constructor before the values.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import model.FeatureCarouselDto
import model.FeatureSlideDto

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeatureCarouselDtoSerializer : GeneratedSerializer<FeatureCarouselDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.FeatureCarouselDto", this, 3
    ).apply {
        addElement("id", false)
        addElement("title", true)
        addElement("slides", true)
    }

    /**
     * The nullable wrapper on the slides serializer is what lets a format see that element as
     * accepting null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        ListSerializer(FeatureSlideDto.serializer()).nullable
    )

    override fun serialize(encoder: Encoder, value: FeatureCarouselDto) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        // The id is written on every call with no default check, matching its required flag in the
        // descriptor.
        structEncoder.encodeStringElement(descriptor, 0, value.id)
        if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        // An empty slides list is non-null, so it is written, while a null list is dropped unless
        // defaults are encoded.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.slides != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 2, ListSerializer(FeatureSlideDto.serializer()), value.slides)
        }
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FeatureCarouselDto {
        val descriptor = descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        // one bit per element that was present in the input
        var seen = 0
        var local0: String? = null
        var local1: String? = null
        var local2: List<FeatureSlideDto>? = null
        while (true) {
            val index = structDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    local0 = structDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The current title is passed as previousValue, so a repeated title key
                    // decodes again with the earlier value available to the decoder.
                    local1 = structDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                    seen = seen or 2
                }
                2 -> {
                    // Slides is decoded through the nullable path, so an explicit null in the
                    // input sets local2 to null while still setting bit 4.
                    local2 = structDecoder.decodeNullableSerializableElement(descriptor, 2, ListSerializer(FeatureSlideDto.serializer()), local2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structDecoder.endStructure(descriptor)
        // Input holding only id yields seen = 1, with local1 and local2 left null.
        return FeatureCarouselDto(
            seen,
            local0,
            local1,
            local2
        )
    }
}
