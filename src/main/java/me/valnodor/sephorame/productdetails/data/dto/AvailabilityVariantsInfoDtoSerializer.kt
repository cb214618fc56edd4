/*
 * Converts AvailabilityVariantsInfoDto to and from any kotlinx.serialization format through a
 * seven-element descriptor. All seven elements are required and non-null: two strings, three
 * booleans, an Int and a Long. serialize therefore writes every element unconditionally.
 * deserialize collects the elements in whatever order the input gives them, marks each one in a
 * bit mask and hands the mask and the values to the DTO constructor.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer")
object `AvailabilityVariantsInfoDto$$serializer` : GeneratedSerializer<dto.AvailabilityVariantsInfoDto> {

    override fun serialize(encoder: Encoder, value: dto.AvailabilityVariantsInfoDto) {
        val tmp0_serialDesc = descriptor
        val output = encoder.beginStructure(tmp0_serialDesc)
        // Elements are written in descriptor order with primitive encoders. Indices 0–6 here must
        // match the addElement order below.
        output.encodeStringElement(tmp0_serialDesc, 0, value.product_id)
        output.encodeStringElement(tmp0_serialDesc, 1, value.inventoryId)
        output.encodeBooleanElement(tmp0_serialDesc, 2, value.orderable)
        output.encodeIntElement(tmp0_serialDesc, 3, value.ats)
        output.encodeLongElement(tmp0_serialDesc, 4, value.stock_level)
        output.encodeBooleanElement(tmp0_serialDesc, 5, value.c_isInStock)
        output.encodeBooleanElement(tmp0_serialDesc, 6, value.c_isLowStock)
        output.endStructure(tmp0_serialDesc)
    }
    /**
     * Every element is marked non-optional, so none of them may be left out of the input.
     */
    override val descriptor: SerialDescriptor = run {
        val tmp0_serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.AvailabilityVariantsInfoDto", this, 7)
        tmp0_serialDescriptor.addElement("product_id", isOptional = false)
        tmp0_serialDescriptor.addElement("inventoryId", isOptional = false)
        tmp0_serialDescriptor.addElement("orderable", isOptional = false)
        tmp0_serialDescriptor.addElement("ats", isOptional = false)
        tmp0_serialDescriptor.addElement("stock_level", isOptional = false)
        tmp0_serialDescriptor.addElement("c_isInStock", isOptional = false)
        tmp0_serialDescriptor.addElement("c_isLowStock", isOptional = false)
        tmp0_serialDescriptor
    }
    /**
     * These entries are positional and must line up with the descriptor. ats uses the Int
     * serializer and stock_level uses the Long serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, BooleanSerializer, IntSerializer, LongSerializer, BooleanSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): dto.AvailabilityVariantsInfoDto {
        val tmp0_serialDesc = descriptor
        val input = decoder.beginStructure(tmp0_serialDesc)
        // The boolean and number locals start at false, 0 and 0L, and the strings start at null.
        // An element missing from the input therefore reaches the constructor with that starting
        // value and its bit clear.
        var bitField0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2 = false
        var local3 = 0
        var local4 = 0L
        var local5 = false
        var local6 = false
        var loop = true
        while (loop) {
            // Each known index sets bit 2^index, so input with all seven elements gives a mask of
            // 127. Any index other than 0–6 or -1 makes the decoder throw UnknownFieldException.
            when (val index = input.decodeElementIndex(tmp0_serialDesc)) {
                0 -> {
                    local0 = input.decodeStringElement(tmp0_serialDesc, 0)
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    local1 = input.decodeStringElement(tmp0_serialDesc, 1)
                    bitField0 = bitField0 or 2
                }
                2 -> {
                    local2 = input.decodeBooleanElement(tmp0_serialDesc, 2)
                    bitField0 = bitField0 or 4
                }
                3 -> {
                    local3 = input.decodeIntElement(tmp0_serialDesc, 3)
                    bitField0 = bitField0 or 8
                }
                4 -> {
                    // stock_level is read as a Long, unlike ats, which is read as an Int.
                    local4 = input.decodeLongElement(tmp0_serialDesc, 4)
                    bitField0 = bitField0 or 16
                }
                5 -> {
                    local5 = input.decodeBooleanElement(tmp0_serialDesc, 5)
                    bitField0 = bitField0 or 32
                }
                6 -> {
                    local6 = input.decodeBooleanElement(tmp0_serialDesc, 6)
                    bitField0 = bitField0 or 64
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(tmp0_serialDesc)
        // The arguments go to the constructor in descriptor order, with the mask first.
        return dto.AvailabilityVariantsInfoDto(bitField0, local0, local1, local2, local3, local4, local5, local6)
    }
}
