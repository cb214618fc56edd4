// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.BrandCategoryDto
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
 * Serializer for BrandCategoryDto. Its three elements, label at 0, categoryId at 1 and url at 2,
 * are all nullable Strings, and every one of them is optional in the input.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `BrandCategoryDto$$serializer` : GeneratedSerializer<BrandCategoryDto> {
    /**
     * Because every element is flagged optional, the descriptor accepts a structure with none of
     * them present.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.BrandCategoryDto", this, 3).apply {
            addElement("label", true)
            addElement("categoryId", true)
            addElement("url", true)
    }

    /**
     * Each element is written only when it is non-null or when the format asks for defaults. With
     * defaults off, a value whose three fields are all null encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: BrandCategoryDto) {
        val __encoder = encoder.beginStructure(descriptor)
        if (__encoder.shouldEncodeElementDefault(descriptor, 0) || value.label != null) __encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.label)
        if (__encoder.shouldEncodeElementDefault(descriptor, 1) || value.categoryId != null) __encoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.categoryId)
        if (__encoder.shouldEncodeElementDefault(descriptor, 2) || value.url != null) __encoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.url)
        __encoder.endStructure(descriptor)
    }

    /**
     * All three entries are the nullable String serializer, in index order, to match the three
     * nullable elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )

    /**
     * An empty input structure leaves the loop at once, with seen = 0 and label, categoryId and
     * url all null.
     */
    override fun deserialize(decoder: Decoder): BrandCategoryDto {
        val __input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read.
        var seen = 0
        var label: String? = null
        var categoryId: String? = null
        var url: String? = null
        loop@while (true) {
            when (val index = __input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The current label is passed as the previous value, so a repeated key is
                    // resolved by the format.
                    label = __input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, label)
                    seen = seen or 1
                }
                1 -> {
                    categoryId = __input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, categoryId)
                    seen = seen or 2
                }
                2 -> {
                    url = __input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, url)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        __input.endStructure(descriptor)
        // The arguments follow the constructor's parameter order, which here puts the mask second,
        // after label. Example: only categoryId and url present gives seen = 2 or 4 = 6, with
        // label null.
        return BrandCategoryDto(label, seen, categoryId, url)
    }
}
