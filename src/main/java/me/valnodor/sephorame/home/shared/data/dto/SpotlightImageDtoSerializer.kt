/*
 * Encodes and decodes SpotlightImageDto as a required string src plus the required integers width
 * and height. All three elements are always written. Decoding collects them into nullable locals
 * so it can tell a missing element from one that was read before building the DTO. Indices 0 to 2
 * follow the descriptor's order and are shared by childSerializers, serialize and deserialize.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SpotlightImageDtoSerializer : GeneratedSerializer<SpotlightImageDto> {


    /**
     * The descriptor marks all three elements as required and non-nullable.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SpotlightImageDto"
    ) {
        element("src", String.serializer().descriptor, isOptional = false)
        element("width", Int.serializer().descriptor, isOptional = false)
        element("height", Int.serializer().descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Int.serializer(),
            Int.serializer()
        )
    }

    /**
     * src, width and height are written unconditionally. The two Int elements go through
     * encodeIntElement directly, with no nullable wrapper.
     */
    override fun serialize(encoder: Encoder, value: SpotlightImageDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.src)
        output.encodeIntElement(descriptor, 1, value.width)
        output.encodeIntElement(descriptor, 2, value.height)
        output.endStructure(descriptor)
    }


    override fun deserialize(decoder: Decoder): SpotlightImageDto {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        // width and height start at null like src, so a missing field fails decoding.
        var local1: Int? = null
        var local2: Int? = null

        // Elements are read in input order until -1. For example, keys height 200, src "a.png" and
        // width 300 fill local2, local0 and local1 in turn, and the result has width 300 and
        // height 200.
        loop@ while (true) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> { local0 = input.decodeStringElement(descriptor, 0) }
                1 -> { local1 = input.decodeIntElement(descriptor, 1) }
                2 -> { local2 = input.decodeIntElement(descriptor, 2) }
                // CompositeDecoder.DECODE_DONE
                -1 -> break@loop
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure runs before the presence checks, so a MissingFieldException is raised only
        // after the whole structure has been consumed. The exception names both the field and this
        // descriptor's serialName.
        input.endStructure(descriptor)
        // Example: input with src "a.png" and width 300 but no height throws MissingFieldException.
        return SpotlightImageDto(
            src = local0 ?: throw MissingFieldException("src", descriptor.serialName),
            width = local1 ?: throw MissingFieldException("width", descriptor.serialName),
            height = local2 ?: throw MissingFieldException("height", descriptor.serialName)
        )
    }
}
