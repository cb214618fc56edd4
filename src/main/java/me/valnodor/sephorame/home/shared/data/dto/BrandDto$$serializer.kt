// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.BrandDto
import dto.BrandItemDto
import dto.ImageDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for BrandDto. The brand element nests a BrandItemDto and the image element nests an
 * ImageDto, each through its own serializer. isBrand is the only optional element.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `BrandDto$$serializer` : GeneratedSerializer<BrandDto> {
    /**
     * brand and image are flagged required and isBrand optional, so only isBrand may be absent
     * from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.BrandDto", this, 3).apply {
            addElement("brand", false)
            addElement("image", false)
            addElement("isBrand", true)
    }

    override fun serialize(encoder: Encoder, value: BrandDto) {
        val __encoder = encoder.beginStructure(descriptor)
        __encoder.encodeSerializableElement(descriptor, 0, `BrandItemDto$$serializer`, value.brand)
        __encoder.encodeSerializableElement(descriptor, 1, `ImageDto$$serializer`, value.image)
        // isBrand is written when it is false or when the format asks for defaults. With defaults
        // off, true is omitted and false appears in the output.
        if (__encoder.shouldEncodeElementDefault(descriptor, 2) || !value.isBrand) __encoder.encodeBooleanElement(descriptor, 2, value.isBrand)
        __encoder.endStructure(descriptor)
    }

    /**
     * The order must match the indices: BrandItemDto, then ImageDto, then Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            `BrandItemDto$$serializer`,
            `ImageDto$$serializer`,
            BooleanSerializer,
        )

    override fun deserialize(decoder: Decoder): BrandDto {
        val __input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read.
        var seen = 0
        // brand and image stay null until their elements are read. The constructor receives them
        // together with the mask saying whether they were seen.
        var brand: BrandItemDto? = null
        var image: ImageDto? = null
        // An absent isBrand stays false. Bit 4 of seen separates "not present" from an explicit
        // false.
        var isBrand: Boolean = false
        loop@while (true) {
            when (val index = __input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    brand = __input.decodeSerializableElement(descriptor, 0, `BrandItemDto$$serializer`, brand)
                    seen = seen or 1
                }
                1 -> {
                    image = __input.decodeSerializableElement(descriptor, 1, `ImageDto$$serializer`, image)
                    seen = seen or 2
                }
                2 -> {
                    isBrand = __input.decodeBooleanElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        __input.endStructure(descriptor)
        // Example: brand and image present, isBrand missing, gives seen = 1 or 2 = 3 and isBrand
        // false.
        return BrandDto(seen, brand, image, isBrand)
    }
}
