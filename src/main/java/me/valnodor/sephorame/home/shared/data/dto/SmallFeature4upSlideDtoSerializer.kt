/*
 * Encodes and decodes SmallFeature4upSlideDto as three nullable, optional string elements: title,
 * imageSrc and slug. Because no element is required, any subset of keys, including none at all,
 * decodes without a presence error, and any field left out comes back as null. Indices 0 to 2
 * follow the descriptor's order and are shared by childSerializers, serialize and deserialize, so
 * a change to one has to be made in all.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object SmallFeature4upSlideDtoSerializer : GeneratedSerializer<SmallFeature4upSlideDto> {


    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SmallFeature4upSlideDto"
    ) {
        element("title", String.serializer().nullable.descriptor, isOptional = true)
        element("imageSrc", String.serializer().nullable.descriptor, isOptional = true)
        element("slug", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * Each element is written only when its value is non-null or when shouldEncodeElementDefault
     * allows defaults. A slide whose three fields are all null can therefore encode as an empty
     * structure.
     */
    override fun serialize(encoder: Encoder, value: SmallFeature4upSlideDto) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.title != null)
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.imageSrc != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.imageSrc)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.slug != null)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.slug)
        output.endStructure(descriptor)
    }


    override fun deserialize(decoder: Decoder): SmallFeature4upSlideDto {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null

        // Indices arrive in input order. For example, keys slug then title set local2 and then
        // local0, leaving local1 null. Any index outside 0 to 2, other than -1, throws
        // UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> { local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer() ,local0) }
                1 -> { local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer() ,local1) }
                2 -> { local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer() ,local2) }
                // CompositeDecoder.DECODE_DONE
                -1 -> break@loop
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(descriptor)
        // No presence check is applied in this step, so every field passes through as read,
        // including nulls for absent keys.
        return SmallFeature4upSlideDto(
            title = local0,
            imageSrc = local1,
            slug = local2
        )
    }
}
