// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.CTADto
import dto.EditorialCarouselItemDto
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
 * Serializer for EditorialCarouselItemDto. It has three optional, nullable elements: title, a
 * String at 0; cta, a nested CTADto at 1; and imageSrc, a String at 2.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `EditorialCarouselItemDto$$serializer` : GeneratedSerializer<EditorialCarouselItemDto> {
    /**
     * All three elements are flagged optional, so any of them may be missing from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.EditorialCarouselItemDto", this, 3).apply {
            addElement("title", true)
            addElement("cta", true)
            addElement("imageSrc", true)
    }

    /**
     * Each element is written only when it is non-null or when the format asks for defaults. With
     * defaults off, null fields leave no key behind.
     */
    override fun serialize(encoder: Encoder, value: EditorialCarouselItemDto) {
        val __encoder = encoder.beginStructure(descriptor)
        if (__encoder.shouldEncodeElementDefault(descriptor, 0) || value.title != null) __encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.title)
        // cta is encoded as a nested structure through the CTADto serializer.
        if (__encoder.shouldEncodeElementDefault(descriptor, 1) || value.cta != null) __encoder.encodeNullableSerializableElement(descriptor, 1, `CTADto$$serializer`, value.cta)
        if (__encoder.shouldEncodeElementDefault(descriptor, 2) || value.imageSrc != null) __encoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.imageSrc)
        __encoder.endStructure(descriptor)
    }

    /**
     * The nullable wrappers match the nullable elements. The order must follow the descriptor
     * indices 0, 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
            `CTADto$$serializer`.nullable,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): EditorialCarouselItemDto {
        val __input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read.
        var seen = 0
        var title: String? = null
        var cta: CTADto? = null
        var imageSrc: String? = null
        // Reads elements in any order until -1. An index above 2 throws UnknownFieldException.
        loop@while (true) {
            when (val index = __input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    title = __input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, title)
                    seen = seen or 1
                }
                1 -> {
                    // The cta read so far is passed as the previous value for the format to merge
                    // or replace.
                    cta = __input.decodeNullableSerializableElement(descriptor, 1, `CTADto$$serializer`, cta)
                    seen = seen or 2
                }
                2 -> {
                    imageSrc = __input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, imageSrc)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        __input.endStructure(descriptor)
        // Here the mask is the first constructor argument. Example: title and imageSrc present
        // gives seen = 1 or 4 = 5, with cta null.
        return EditorialCarouselItemDto(seen, title, cta, imageSrc)
    }
}
