// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.BasketsDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Converts BasketsDto with an optional nullable baskets list at index 0 and a required int total
 * at index 1. The list serializer is taken from BasketsDto.childSerializers.
 */
@Deprecated("Generated serializer")
object BasketsDtoSerializer : GeneratedSerializer<BasketsDto> {

    /**
     * The count 2 must match the two addElement calls. Index 0 is baskets and index 1 is total.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.BasketsDto",
            this,
            2
        ).apply {
            // true marks baskets as optional, and false marks total as required, so a missing
            // total shows up only as an unset bit 2.
            addElement("baskets", true)
            addElement("total", false)
        }

    override fun serialize(encoder: Encoder, value: BasketsDto) {
        val output = encoder.beginStructure(descriptor)

        // A null baskets list is written only when the format asks for defaults. A non-null list
        // is always written using the element serializer held at slot 0 of
        // BasketsDto.childSerializers.
        if (output.shouldEncodeElementDefault(
                descriptor,
                0
            ) || value.baskets != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                BasketsDto.childSerializers[0].value,
                value.baskets
            )
        }

        // The total is always written as a primitive int.
        output.encodeIntElement(
            descriptor,
            1,
            value.total
        )

        output.endStructure(descriptor)
    }

    /**
     * The slot-0 serializer is wrapped with nullable here because the element may hold null. The
     * int element needs no wrapper.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BasketsDto.childSerializers[0].value.nullable,
            IntSerializer
        )

    override fun deserialize(decoder: Decoder): BasketsDto {
        val source = decoder.beginStructure(descriptor)
        // Both decode and encode read the list serializer through .value from the same slot, so
        // they agree on the element type.
        val serializers = BasketsDto.childSerializers

        var baskets: List<*>? = null
        var total = 0
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    // The decoded value is cast to List<*>? to fit the local. The local is passed
                    // back as the previous value, so a repeated baskets key goes through that
                    // serializer again with the earlier list as the previous value.
                    baskets =
                        source.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            serializers[0].value,
                            baskets
                        ) as List<*>?
                    seen = seen or 1
                }

                1 -> {
                    total = source.decodeIntElement(
                        descriptor,
                        1
                    )
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // The constructor takes total before baskets, the reverse of element order. A body with
        // only baskets gives a mask of 1 with total 0, and one with both gives 3.
        return BasketsDto(seen, total, baskets)
    }
}
