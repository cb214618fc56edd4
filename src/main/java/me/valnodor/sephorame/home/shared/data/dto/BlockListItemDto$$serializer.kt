// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.BlockListItemDto
import dto.ImageDto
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
 * Serializer object for BlockListItemDto with a fixed element order: title at index 0, image at 1
 * and url at 2. The descriptor, serialize, childSerializers and deserialize all use these same
 * indices, so moving one element means changing all four places together.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `BlockListItemDto$$serializer` : GeneratedSerializer<BlockListItemDto> {
    /**
     * The last argument, 3, is the element count and must match the number of addElement calls.
     * The boolean on each element marks it optional, so only url may be missing from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.BlockListItemDto", this, 3).apply {
            addElement("title", false)
            addElement("image", false)
            addElement("url", true)
    }

    override fun serialize(encoder: Encoder, value: BlockListItemDto) {
        val __encoder = encoder.beginStructure(descriptor)
        __encoder.encodeStringElement(descriptor, 0, value.title)
        __encoder.encodeSerializableElement(descriptor, 1, `ImageDto$$serializer`, value.image)
        // url is skipped when it is null, unless the format asks for defaults to be written. With
        // defaults off, a null url produces no "url" key at all.
        if (__encoder.shouldEncodeElementDefault(descriptor, 2) || value.url != null) __encoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.url)
        __encoder.endStructure(descriptor)
    }

    /**
     * Entries follow element index order. url takes the nullable String serializer because its
     * element accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer,
            `ImageDto$$serializer`,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): BlockListItemDto {
        val __input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read.
        var seen = 0
        var title: String? = null
        var image: ImageDto? = null
        var url: String? = null
        // Reads elements in whatever order the format yields them, until decodeElementIndex
        // returns -1. Any index outside 0..2 throws UnknownFieldException.
        loop@while (true) {
            when (val index = __input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    title = __input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The image read so far is passed as the previous value. On a repeated key,
                    // the format decides whether to merge it or replace it.
                    image = __input.decodeSerializableElement(descriptor, 1, `ImageDto$$serializer`, image)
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
        // Example: input with title and image but no url gives seen = 1 or 2 = 3, and url stays
        // null. The mask goes to the constructor together with the values.
        return BlockListItemDto(seen, title, image, url)
    }
}
