// Uses the kotlinx.serialization internals that generated serializers rely on.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.valnodor.sephorame.account.orderhistory.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
 * Serializes ImageGroupDto as a single required element, images. The list serializer is not built
 * here. It is read from slot 0 of ImageGroupDto.childSerializers through .value and cast unchecked
 * to KSerializer<List<ImageDto>>.
 */
object `ImageGroupDto$$serializer` : GeneratedSerializer<ImageGroupDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.account.orderhistory.data.dto.ImageGroupDto",
            this,
            1
        ).apply {
            addElement("images", false)
        }

    override fun serialize(
        encoder: Encoder,
        value: ImageGroupDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // images is non-nullable and required, so it is always encoded, with no default check.
        output.encodeSerializableElement(
            descriptor,
            0,
            ImageGroupDto.childSerializers[0].value as KSerializer<List<ImageDto>>,
            value.images
        )
        output.endStructure(descriptor)
    }

    /**
     * Uses the same slot-0 serializer as serialize and deserialize, so all three agree on how the
     * list is encoded.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ImageGroupDto.childSerializers[0].value as KSerializer<List<ImageDto>>)

    override fun deserialize(decoder: Decoder): ImageGroupDto {
        val input = decoder.beginStructure(descriptor)
        // Read once before the loop and reused for every element decoded.
        val childSerializers = ImageGroupDto.childSerializers
        var images: List<ImageDto>? = null
        // Bit n of seen is set once element n has been decoded.
        var seen = 0
        LOOP@ while (true) {
            // Any index other than 0 ends decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    images = input.decodeSerializableElement(
                        descriptor,
                        0,
                        childSerializers[0].value as KSerializer<List<ImageDto>>,
                        images
                    )
                    // With only one element, assigning 1 gives the same mask as or-ing in bit 0.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // If images never appeared, images is passed as null with seen = 0. The mask is what tells
        // the constructor that the required element was absent.
        return ImageGroupDto(seen, images)
    }
}
