// The plugin-internal descriptor and primitive serializer classes are referenced directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import dto.BrandDto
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
 * Converts BrandDto to and from a two-element structure of required strings, with id at index 0
 * and name at index 1. serialize writes both elements unconditionally. deserialize reads them in
 * any order, notes each one in a bitmask, and passes the mask with the values to the BrandDto
 * constructor.
 */
@InternalSerializationApi
object BrandDtoSerializer : GeneratedSerializer<BrandDto> {
    override val descriptor: SerialDescriptor = run {
        // Two elements, both added as non-optional.
        val result = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.BrandDto", this, 2)
        with(result) {
            addElement("id", false)
            addElement("name", false)
            result
        }
    }

    override fun serialize(encoder: Encoder, value: BrandDto) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        // Both properties are written with plain string calls and no default check, so every
        // encoded brand has both elements.
        composite.encodeStringElement(serialDesc, 0, value.id)
        composite.encodeStringElement(serialDesc, 1, value.name)
        composite.endStructure(serialDesc)
    }

    /**
     * Plain StringSerializer in both slots, without nullable, matching the non-null encode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): BrandDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        // Bit 0x1 marks id and bit 0x2 marks name, so a complete input ends with the mask at 0x3.
        var bitField0 = 0
        // Stays null if id is absent from the input; the clear bit in the mask records that
        // absence.
        var localid: String? = null
        var localname: String? = null
        var inputDone = true
        while (inputDone) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> inputDone = false
                0 -> {
                    localid = composite.decodeStringElement(serialDesc, 0)
                    bitField0 = bitField0 or 0x1
                }
                1 -> {
                    localname = composite.decodeStringElement(serialDesc, 1)
                    bitField0 = bitField0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // Receives the mask first, then the two decoded locals in element order.
        return BrandDto(
            bitField0,
            localid,
            localname
        )
    }
}
