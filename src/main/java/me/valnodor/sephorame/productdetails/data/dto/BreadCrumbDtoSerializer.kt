/*
 * Converts BreadCrumbDto, an id and a name that are both nullable strings, to and from any
 * kotlinx.serialization format. Both elements are required, so encoding writes them even when they
 * are null. Decoding reads them in any order and records each one in a bit mask.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer")
object `BreadCrumbDto$$serializer` : GeneratedSerializer<dto.BreadCrumbDto> {

    override fun serialize(encoder: Encoder, value: dto.BreadCrumbDto) {
        val tmp0_serialDesc = descriptor
        val output = encoder.beginStructure(tmp0_serialDesc)
        // There is no default check here, so a null id is still written as an explicit null, not
        // left out.
        output.encodeNullableSerializableElement(tmp0_serialDesc, 0, StringSerializer, value.id)
        output.encodeNullableSerializableElement(tmp0_serialDesc, 1, StringSerializer, value.name)
        output.endStructure(tmp0_serialDesc)
    }
    override val descriptor: SerialDescriptor = run {
        val tmp0_serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.BreadCrumbDto", this, 2)
        // Both elements are non-optional even though their values may be null, so the key has to
        // be present, possibly holding null.
        tmp0_serialDescriptor.addElement("id", isOptional = false)
        tmp0_serialDescriptor.addElement("name", isOptional = false)
        tmp0_serialDescriptor
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): dto.BreadCrumbDto {
        val tmp0_serialDesc = descriptor
        val input = decoder.beginStructure(tmp0_serialDesc)
        // A complete input sets bits 1 and 2, which gives a mask of 3.
        var bitField0 = 0
        var local0: String? = null
        var local1: String? = null
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(tmp0_serialDesc)) {
                0 -> {
                    local0 = input.decodeNullableSerializableElement(tmp0_serialDesc, 0, StringSerializer, local0)
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(tmp0_serialDesc, 1, StringSerializer, local1)
                    bitField0 = bitField0 or 2
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(tmp0_serialDesc)
        // Fields are passed in descriptor order, id first.
        return dto.BreadCrumbDto(bitField0, local0, local1)
    }
}
