package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import decoding.DataDecoder
import decoding.StructureDecoder
import descriptors.SerialDescriptor
import encoding.DataEncoder
import generated.GeneratedDescriptorBuilder
import generated.GeneratedSerializer
import generated.LongSerializer
import generated.StringSerializer
import search.BrandDetailDto
import serialization.KSerializer
import serialization.MissingFieldFailure

/**
 * Brand entry of id, name and productsCount, all three required.
 */
@Deprecated("Generated serializer, not for direct use")
public object `BrandDetailDto$$serializer` : GeneratedSerializer<BrandDetailDto> {
    override val descriptor: SerialDescriptor = GeneratedDescriptorBuilder("me.valnodor.sephorame.search.data.retrofit.retrofit.dto.BrandDetailDto", this, 3).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("productsCount", false)
    }

    /**
     * Must match the descriptor order: two strings, then a Long for productsCount.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer,
        LongSerializer,
    )

    override fun serialize(encoder: DataEncoder, value: BrandDetailDto) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: DataEncoder = encoder.beginStructure(descriptor)
        dataOutput.encodeStringElement(descriptor, 0, value.id)
        dataOutput.encodeStringElement(descriptor, 1, value.name)
        dataOutput.encodeLongElement(descriptor, 2, value.productsCount)
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: DataDecoder): BrandDetailDto {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: StructureDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var id: String? = null
        var name: String? = null
        // Starts at 0L, so a count absent from the input is told apart from a real zero only by
        // bit 4 in seen.
        var productsCount = 0L
        do {
            // Bits are id 1, name 2, productsCount 4; all three present gives seen = 7.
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
                    seen = seen or 4
                }
                else -> throw MissingFieldFailure(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        // productsCount is passed second here, before id and name, unlike the element order. Keep
        // this list matched to the constructor, not to the descriptor.
        return BrandDetailDto(
            seen,
            productsCount,
            id,
            name
        )
    }
}
