// Uses the kotlinx.serialization internals that generated serializers rely on.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.valnodor.sephorame.account.orderhistory.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(
    message = "Not for direct use",
    level = DeprecationLevel.WARNING,
)
/**
 * Serializes ProductItemDto as a single optional element, c_image_groups, which maps to
 * imageGroups, a nullable list of ImageGroupDto. The list serializer comes from slot 0 of
 * ProductItemDto.childSerializers through .value and an unchecked cast.
 */
object `ProductItemDto$$serializer` : GeneratedSerializer<ProductItemDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.account.orderhistory.data.dto.ProductItemDto",
            this,
            1
        ).apply {
            addElement("c_image_groups", true)
        }

    override fun serialize(
        encoder: Encoder,
        value: ProductItemDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // When imageGroups is null and the format does not write defaults, the structure is
        // encoded with no elements.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.imageGroups != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                ProductItemDto.childSerializers[0].value as KSerializer<List<ImageGroupDto>>,
                value.imageGroups
            )
        }
        output.endStructure(descriptor)
    }

    /**
     * Wrapped in nullable because imageGroups may be null. It matches the descriptor's single
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf((ProductItemDto.childSerializers[0].value as KSerializer<List<ImageGroupDto>>).nullable)

    override fun deserialize(decoder: Decoder): ProductItemDto {
        val input = decoder.beginStructure(descriptor)
        // Fetched once and read only by the index-0 branch.
        val childSerializers = ProductItemDto.childSerializers
        var imageGroups: List<ImageGroupDto>? = null
        // Bit n of seen is set once element n has been decoded.
        var seen = 0
        LOOP@ while (true) {
            // Only index 0 is accepted. Any other index throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    imageGroups = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        childSerializers[0].value as KSerializer<List<ImageGroupDto>>,
                        imageGroups
                    )
                    // With a single element, assigning 1 equals or-ing in bit 0.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Input without c_image_groups, such as {}, gives imageGroups null with seen = 0. An
        // explicit null also gives null, but with seen = 1, so the two cases differ only in the
        // mask.
        return ProductItemDto(seen, imageGroups)
    }
}
