/*
 * Converts FaqBlockDto to and from a kotlinx.serialization format as three elements: id, title and
 * items. serialize writes id unconditionally, title only when non-null and items only when not an
 * empty list, unless the encoder asks for default values, in which case both are written.
 * deserialize collects elements in input order and sets one bit per element seen. It then passes
 * the mask plus the three values to the constructor.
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
import model.FaqBlockDto
import model.FaqItemDto

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FaqBlockDtoSerializer : GeneratedSerializer<FaqBlockDto> {
    /**
     * The count argument, 3, must match the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.FaqBlockDto", this, 3
    ).apply {
        addElement("id", false)
        addElement("title", true)
        addElement("items", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        ListSerializer(FaqItemDto.serializer())
    )

    override fun serialize(encoder: Encoder, value: FaqBlockDto) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        structEncoder.encodeStringElement(descriptor, 0, value.id)
        // shouldEncodeElementDefault is true when the format is set to encode defaults, which
        // forces even a null title to be written.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        // The comparison checks list contents, so any items list with at least one entry is
        // written.
        if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.items != emptyList<Any?>()) {
            structEncoder.encodeSerializableElement(descriptor, 2, ListSerializer(FaqItemDto.serializer()), value.items)
        }
        structEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FaqBlockDto {
        val descriptor = descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        // one bit per element that was present in the input
        var seen = 0
        var local0: String? = null
        var local1: String? = null
        var local2: List<FaqItemDto>? = null
        while (true) {
            // Indices arrive in input order, not descriptor order, and any index outside 0 to 2
            // raises UnknownFieldException.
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
                    local2 = structDecoder.decodeSerializableElement(descriptor, 2, ListSerializer(FaqItemDto.serializer()), local2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structDecoder.endStructure(descriptor)
        // With id, title and items all present, seen is 1 or 2 or 4 = 7. If items is absent,
        // local2 stays null and bit 4 stays clear.
        return FaqBlockDto(
            seen,
            local0,
            local1,
            local2
        )
    }
}
