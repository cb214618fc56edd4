/*
 * Converts a BrandDetailDto to and from a structure of three elements: an id string, a name string
 * and a productsCount long. All three are written every time. Reads accept the elements in any
 * order and record which ones appeared in a bit set handed to the constructor.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import search.BrandDetailDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `BrandDetailDto$$serializer` : GeneratedSerializer<BrandDetailDto> {
    /**
     * All three elements are required; indices 0, 1 and 2 map to id, name and productsCount.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.search.data.retrofit.retrofit.dto.BrandDetailDto", this, 3).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("productsCount", false)
    }

    /**
     * The order matches the descriptor indices: two strings, then a long.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer,
        LongSerializer,
    )

    override fun serialize(encoder: Encoder, value: BrandDetailDto) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        dataOutput.encodeStringElement(descriptor, 0, value.id)
        dataOutput.encodeStringElement(descriptor, 1, value.name)
        dataOutput.encodeLongElement(descriptor, 2, value.productsCount)
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BrandDetailDto {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var id: String? = null
        var name: String? = null
        // A missing productsCount leaves 0L here with bit 4 clear, so a count of zero alone cannot
        // tell an absent element from one that was read as zero.
        var productsCount = 0L
        do {
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    id = dataInput.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = dataInput.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    productsCount = dataInput.decodeLongElement(descriptor, 2)
                    // With all three elements read, seen = 1 or 2 or 4 = 7.
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        // The constructor takes productsCount before id and name, unlike the element order, so
        // arguments here are matched by position and not by element index.
        return BrandDetailDto(
            seen,
            productsCount,
            id,
            name
        )
    }
}
