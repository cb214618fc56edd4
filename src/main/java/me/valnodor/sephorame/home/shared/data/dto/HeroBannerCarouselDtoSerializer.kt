/*
 * Converts HeroBannerCarouselDto to and from a kotlinx.serialization format as id, title, cta and
 * slides, with the slides held as HeroBannerDto items. serialize writes id always and each of the
 * other three only when non-null or when the encoder encodes defaults. deserialize reads elements
 * in input order, marks each one in a bitmask and passes the mask, then the four values in index
 * order, to the constructor. Adding an element means extending the descriptor, childSerializers,
 * both methods and the mask in step.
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
import model.HeroBannerCarouselDto
import model.HeroBannerDto

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object HeroBannerCarouselDtoSerializer : GeneratedSerializer<HeroBannerCarouselDto> {
    /**
     * Formats report this serial name for the structure, so anything keyed on it sees the
     * SectionDto path written here.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.HeroBannerCarouselDto", this, 4
    ).apply {
        addElement("id", false)
        addElement("title", true)
        addElement("cta", true)
        addElement("slides", true)
    }

    /**
     * All elements except id use nullable serializers, including the slides list.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        CTADto.serializer().nullable,
        ListSerializer(HeroBannerDto.serializer()).nullable
    )

    override fun serialize(encoder: Encoder, value: HeroBannerCarouselDto) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        // The id is the only element written without a presence check.
        structEncoder.encodeStringElement(descriptor, 0, value.id)
        if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.cta != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 2, CTADto.serializer(), value.cta)
        }
        // Slides is tested against null, not emptiness, so an empty list is always written.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 3) || value.slides != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 3, ListSerializer(HeroBannerDto.serializer()), value.slides)
        }
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): HeroBannerCarouselDto {
        val descriptor = descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        // one bit per element that was present in the input
        var seen = 0
        var local0: String? = null
        var local1: String? = null
        var local2: CTADto? = null
        var local3: List<HeroBannerDto>? = null
        while (true) {
            // Decoding -1 ends the loop. Any other index not in 0 to 3 throws
            // UnknownFieldException.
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
                    // cta is decoded through the nullable path, so a null in the input is accepted
                    // and still marks bit 4.
                    local2 = structDecoder.decodeNullableSerializableElement(descriptor, 2, CTADto.serializer(), local2)
                    seen = seen or 4
                }
                3 -> {
                    local3 = structDecoder.decodeNullableSerializableElement(descriptor, 3, ListSerializer(HeroBannerDto.serializer()), local3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structDecoder.endStructure(descriptor)
        // Input with id, cta and slides but no title gives seen = 1 or 4 or 8 = 13.
        return HeroBannerCarouselDto(
            seen,
            local0,
            local1,
            local2,
            local3
        )
    }
}
