/*
 * Converts CurrentStoreStockDto, a status string and an inStock flag, to and from any
 * kotlinx.serialization format. Both elements are required and non-null, so encoding always writes
 * both. Decoding collects them in any order, marks each one in a bit mask and builds the DTO from
 * the mask and the two values.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer")
object `CurrentStoreStockDto$$serializer` : GeneratedSerializer<dto.CurrentStoreStockDto> {

    override fun serialize(encoder: Encoder, value: dto.CurrentStoreStockDto) {
        val tmp0_serialDesc = descriptor
        val output = encoder.beginStructure(tmp0_serialDesc)
        output.encodeStringElement(tmp0_serialDesc, 0, value.status)
        output.encodeBooleanElement(tmp0_serialDesc, 1, value.inStock)
        output.endStructure(tmp0_serialDesc)
    }
    override val descriptor: SerialDescriptor = run {
        val tmp0_serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.CurrentStoreStockDto", this, 2)
        // Index 0 is status and index 1 is inStock. The serialize and deserialize branches refer
        // to elements by these positions.
        tmp0_serialDescriptor.addElement("status", isOptional = false)
        tmp0_serialDescriptor.addElement("inStock", isOptional = false)
        tmp0_serialDescriptor
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): dto.CurrentStoreStockDto {
        val tmp0_serialDesc = descriptor
        val input = decoder.beginStructure(tmp0_serialDesc)
        // If inStock is missing, local1 stays false and bit 2 stays clear, so the mask is 1.
        var bitField0 = 0
        var local0: String? = null
        var local1 = false
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(tmp0_serialDesc)) {
                0 -> {
                    local0 = input.decodeStringElement(tmp0_serialDesc, 0)
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    local1 = input.decodeBooleanElement(tmp0_serialDesc, 1)
                    bitField0 = bitField0 or 2
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(tmp0_serialDesc)
        // The constructor takes inStock before status, which is the reverse of descriptor order.
        // The two arguments differ in type, so swapping them here would pass the wrong types.
        return dto.CurrentStoreStockDto(bitField0, local1, local0)
    }
}
