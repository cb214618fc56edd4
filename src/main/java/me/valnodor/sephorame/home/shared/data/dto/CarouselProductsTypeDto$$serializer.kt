// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.CarouselProductsTypeDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for CarouselProductsTypeDto, a structure with two required Int elements: pageId at
 * index 0 and spaceId at index 1.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `CarouselProductsTypeDto$$serializer` : GeneratedSerializer<CarouselProductsTypeDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.CarouselProductsTypeDto", this, 2).apply {
            addElement("pageId", false)
            addElement("spaceId", false)
    }

    /**
     * encodeStructure wraps the block in beginStructure and endStructure. The block writes both
     * ints every time, since neither element is optional.
     */
    override fun serialize(__encoder: Encoder, value: CarouselProductsTypeDto) = __encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.pageId)
        encodeIntElement(descriptor, 1, value.spaceId)
    }

    /**
     * Two Int serializers, in index order, one for each element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            IntSerializer,
            IntSerializer,
        )

    override fun deserialize(__decoder: Decoder): CarouselProductsTypeDto {
        // Bit i is set once element i has been read.
        var seen = 0
        // pageId and spaceId start at 0, so a missing element still reaches the constructor as 0.
        // Only the seen bits show whether it was actually read.
        var pageId = 0
        var spaceId = 0
        // decodeStructure opens the structure, runs the loop as the receiver's block and then
        // closes it. The loop exits on -1 and throws on any index other than 0 or 1.
        __decoder.decodeStructure(descriptor) {
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    0 -> {
                        pageId = decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        spaceId = decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: only pageId = 5 present gives seen = 1, pageId 5 and spaceId 0.
        return CarouselProductsTypeDto(seen, pageId, spaceId)
    }
}
