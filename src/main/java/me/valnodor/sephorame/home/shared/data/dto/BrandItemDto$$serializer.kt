// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.BrandItemDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for BrandItemDto, a structure with one required String element, id, at index 0.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `BrandItemDto$$serializer` : GeneratedSerializer<BrandItemDto> {
    /**
     * A single required element, so the count is 1 and id is flagged non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.BrandItemDto", this, 1).apply {
            addElement("id", false)
    }

    override fun serialize(encoder: Encoder, value: BrandItemDto) {
        val __encoder = encoder.beginStructure(descriptor)
        // id is always written, because it is non-optional and non-nullable.
        __encoder.encodeStringElement(descriptor, 0, value.id)
        __encoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer,
        )

    /**
     * Decoding starts with id null and seen 0. An input with no id element reaches the constructor
     * unchanged.
     */
    override fun deserialize(decoder: Decoder): BrandItemDto {
        val __input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read.
        var seen = 0
        var id: String? = null
        loop@while (true) {
            when (val index = __input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    id = __input.decodeStringElement(descriptor, 0)
                    // Assigns 1 instead of or-ing it in, because there is only one bit. A repeated
                    // id key keeps the mask at 1, and id takes the last value read.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        __input.endStructure(descriptor)
        // Example: an input with an id gives seen = 1, and an empty input gives seen = 0 with id
        // null.
        return BrandItemDto(seen, id)
    }
}
