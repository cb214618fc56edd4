// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.BrandHeroBannerSlideDto
import dto.CTADto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for BrandHeroBannerSlideDto. It has two optional, nullable elements: imageSrc, a
 * String at index 0, and cta, a nested CTADto at index 1.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `BrandHeroBannerSlideDto$$serializer` : GeneratedSerializer<BrandHeroBannerSlideDto> {
    /**
     * The element count, 2, must equal the number of addElement calls below. Both elements are
     * flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.BrandHeroBannerSlideDto", this, 2).apply {
            addElement("imageSrc", true)
            addElement("cta", true)
    }

    override fun serialize(encoder: Encoder, value: BrandHeroBannerSlideDto) {
        val __encoder = encoder.beginStructure(descriptor)
        if (__encoder.shouldEncodeElementDefault(descriptor, 0) || value.imageSrc != null) __encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.imageSrc)
        // The nested cta is written through the CTADto serializer only when it is non-null or the
        // format requests defaults. Otherwise the key is left out.
        if (__encoder.shouldEncodeElementDefault(descriptor, 1) || value.cta != null) __encoder.encodeNullableSerializableElement(descriptor, 1, `CTADto$$serializer`, value.cta)
        __encoder.endStructure(descriptor)
    }

    /**
     * cta uses the nullable form of the CTADto serializer, so a null object can pass through the
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
            `CTADto$$serializer`.nullable,
        )

    override fun deserialize(decoder: Decoder): BrandHeroBannerSlideDto {
        val __input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read.
        var seen = 0
        var imageSrc: String? = null
        var cta: CTADto? = null
        // Loops until decodeElementIndex returns -1. Only indices 0 and 1 are accepted, and
        // anything else throws UnknownFieldException.
        loop@while (true) {
            when (val index = __input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    imageSrc = __input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, imageSrc)
                    seen = seen or 1
                }
                1 -> {
                    // The cta read so far is passed as the previous value, so a repeated cta key
                    // is merged or replaced as the format decides.
                    cta = __input.decodeNullableSerializableElement(descriptor, 1, `CTADto$$serializer`, cta)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        __input.endStructure(descriptor)
        // Example: only cta present gives seen = 2, with imageSrc null.
        return BrandHeroBannerSlideDto(seen, imageSrc, cta)
    }
}
