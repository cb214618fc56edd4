/*
 * Converts EditorialCarouselDto to and from any kotlinx.serialization format as a structure of
 * four elements: id, title, cta and slides, indexed in the order they are added to the descriptor.
 * serialize always writes id, and writes the other three only when they differ from null or an
 * empty list, or when the encoder asks for defaults. deserialize takes elements in whatever order
 * the decoder yields them and sets one bit per element it reads. It then hands that mask to the
 * constructor ahead of the four values. Descriptor indices, childSerializers order and the when
 * branches must stay aligned.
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
import model.CTADto
import model.EditorialCarouselDto
import model.EditorialSlideDto

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EditorialCarouselDtoSerializer : GeneratedSerializer<EditorialCarouselDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.EditorialCarouselDto", this, 4
    ).apply {
        // The boolean marks optionality, and id is the only element here flagged as required.
        addElement("id", false)
        addElement("title", true)
        addElement("cta", true)
        addElement("slides", true)
    }

    /**
     * Element serializers follow descriptor index order, and slides is the one non-nullable list
     * among them.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        CTADto.serializer().nullable,
        ListSerializer(EditorialSlideDto.serializer())
    )

    override fun serialize(encoder: Encoder, value: EditorialCarouselDto) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        structEncoder.encodeStringElement(descriptor, 0, value.id)
        if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.cta != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 2, CTADto.serializer(), value.cta)
        }
        // Slides is compared to an empty list, so a carousel with no slides writes no slides
        // element unless the encoder encodes defaults.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 3) || value.slides != emptyList<Any?>()) {
            structEncoder.encodeSerializableElement(descriptor, 3, ListSerializer(EditorialSlideDto.serializer()), value.slides)
        }
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EditorialCarouselDto {
        val descriptor = descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        // one bit per element that was present in the input
        var seen = 0
        var local0: String? = null
        var local1: String? = null
        var local2: CTADto? = null
        var local3: List<EditorialSlideDto>? = null
        while (true) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop.
            val index = structDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    local0 = structDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    local1 = structDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                    seen = seen or 2
                }
                2 -> {
                    local2 = structDecoder.decodeNullableSerializableElement(descriptor, 2, CTADto.serializer(), local2)
                    seen = seen or 4
                }
                3 -> {
                    // A repeated slides key decodes again with the earlier list passed as
                    // previousValue.
                    local3 = structDecoder.decodeSerializableElement(descriptor, 3, ListSerializer(EditorialSlideDto.serializer()), local3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structDecoder.endStructure(descriptor)
        // The mask maps bit 1 shl n to index n, so input with only id and slides gives seen = 1 or
        // 8 = 9.
        return EditorialCarouselDto(
            seen,
            local0,
            local1,
            local2,
            local3
        )
    }
}
