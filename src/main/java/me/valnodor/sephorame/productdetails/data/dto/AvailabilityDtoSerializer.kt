/*
 * Converts AvailabilityDto to and from any kotlinx.serialization format, one element at a time,
 * using the six-element descriptor defined below. Both directions refer to elements by index 0–5,
 * so the descriptor order, the serialize calls, the childSerializers array and the deserialize
 * branches must stay aligned when a field is added or moved. Warehouse stock and current-store
 * stock are handled by their own serializer objects. The variants list uses the serializer held in
 * slot 5 of the DTO's cached childSerializers. Decoding accepts elements in any order and records
 * the ones it sees in a bit mask, which is passed to the DTO constructor.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("Generated serializer")
object `AvailabilityDto$$serializer` : GeneratedSerializer<dto.AvailabilityDto> {

    override fun serialize(encoder: Encoder, value: dto.AvailabilityDto) {
        val tmp0_serialDesc = descriptor
        val output = encoder.beginStructure(tmp0_serialDesc)
        // Only slot 5 of this cached array is used, for the variants list.
        val tmp2_cached = dto.AvailabilityDto.childSerializers
        // An optional element that is null is skipped unless the format asks for defaults to be
        // written. For example, with isWebExclusive = null and a format that omits defaults, key 0
        // does not appear in the output.
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 0) || value.isWebExclusive != null) {
            output.encodeNullableSerializableElement(tmp0_serialDesc, 0, BooleanSerializer, value.isWebExclusive)
        }
        // warehouseStock is required and non-null, so it is written without a check.
        output.encodeSerializableElement(tmp0_serialDesc, 1, `WarehouseStockDto$$serializer`, value.warehouseStock)
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 2) || value.allStoresStock != null) {
            output.encodeNullableSerializableElement(tmp0_serialDesc, 2, BooleanSerializer, value.allStoresStock)
        }
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 3) || value.currentStoreStock != null) {
            output.encodeNullableSerializableElement(tmp0_serialDesc, 3, `CurrentStoreStockDto$$serializer`, value.currentStoreStock)
        }
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 4) || value.c_enableClickCollect != null) {
            output.encodeNullableSerializableElement(tmp0_serialDesc, 4, BooleanSerializer, value.c_enableClickCollect)
        }
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 5) || value.c_variantsInfo != null) {
            // The list serializer is the entry in slot 5 of the cached array, unwrapped with
            // .value.
            output.encodeNullableSerializableElement(tmp0_serialDesc, 5, tmp2_cached[5].value, value.c_variantsInfo)
        }
        output.endStructure(tmp0_serialDesc)
    }
    /**
     * The element names and optional flags set here are the keys that formats read and write.
     * warehouseStock is the only element marked required.
     */
    override val descriptor: SerialDescriptor = run {
        val tmp0_serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.AvailabilityDto", this, 6)
        tmp0_serialDescriptor.addElement("isWebExclusive", isOptional = true)
        tmp0_serialDescriptor.addElement("warehouseStock", isOptional = false)
        tmp0_serialDescriptor.addElement("allStoresStock", isOptional = true)
        tmp0_serialDescriptor.addElement("currentStoreStock", isOptional = true)
        tmp0_serialDescriptor.addElement("c_enableClickCollect", isOptional = true)
        tmp0_serialDescriptor.addElement("c_variantsInfo", isOptional = true)
        tmp0_serialDescriptor
    }
    /**
     * Gives the serializer for each index to formats that inspect children. The nullable wrappers
     * match the nullable fields, and warehouseStock is the only entry left unwrapped.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val tmp0_cached = dto.AvailabilityDto.childSerializers
        return arrayOf(BooleanSerializer.nullable, `WarehouseStockDto$$serializer`, BooleanSerializer.nullable, `CurrentStoreStockDto$$serializer`.nullable, BooleanSerializer.nullable, tmp0_cached[5].value.nullable)
    }

    override fun deserialize(decoder: Decoder): dto.AvailabilityDto {
        val tmp0_serialDesc = descriptor
        val input = decoder.beginStructure(tmp0_serialDesc)
        val tmp4_cached = dto.AvailabilityDto.childSerializers
        // Bit n is set once element n has been decoded. For example, input holding only
        // warehouseStock and allStoresStock gives 2 or 4 = 6.
        var bitField0 = 0
        var local0: Boolean? = null
        var local1: dto.WarehouseStockDto? = null
        var local2: Boolean? = null
        var local3: dto.CurrentStoreStockDto? = null
        var local4: Boolean? = null
        var local5: List<dto.AvailabilityVariantsInfoDto>? = null
        var loop = true
        while (loop) {
            // decodeElementIndex returns the index of the next element in the input, or -1 at the
            // end of the structure. Any other index makes the decoder throw UnknownFieldException.
            when (val index = input.decodeElementIndex(tmp0_serialDesc)) {
                0 -> {
                    // The current local is passed in as the previous value, so a repeated key is
                    // decoded with the earlier result available.
                    local0 = input.decodeNullableSerializableElement(tmp0_serialDesc, 0, BooleanSerializer, local0)
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    local1 = input.decodeSerializableElement(tmp0_serialDesc, 1, `WarehouseStockDto$$serializer`, local1)
                    bitField0 = bitField0 or 2
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(tmp0_serialDesc, 2, BooleanSerializer, local2)
                    bitField0 = bitField0 or 4
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(tmp0_serialDesc, 3, `CurrentStoreStockDto$$serializer`, local3)
                    bitField0 = bitField0 or 8
                }
                4 -> {
                    local4 = input.decodeNullableSerializableElement(tmp0_serialDesc, 4, BooleanSerializer, local4)
                    bitField0 = bitField0 or 16
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(tmp0_serialDesc, 5, tmp4_cached[5].value, local5)
                    bitField0 = bitField0 or 32
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(tmp0_serialDesc)
        // Fields never seen stay null and keep their bits clear. The mask and the values go to the
        // constructor in descriptor order.
        return dto.AvailabilityDto(bitField0, local0, local1, local2, local3, local4, local5)
    }
}
