/*
 * Converts BrandInfoDto to and from any kotlinx.serialization format through an eight-element
 * descriptor. Elements 0–5 are required non-null strings and are always written. The two colour
 * strings are optional and nullable, and they are written only when they are set or when the
 * format asks for defaults. Decoding accepts the elements in any order, tracks the ones present in
 * a bit mask and passes the mask and the values to the DTO constructor.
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
object `BrandInfoDto$$serializer` : GeneratedSerializer<dto.BrandInfoDto> {

    override fun serialize(encoder: Encoder, value: dto.BrandInfoDto) {
        val tmp0_serialDesc = descriptor
        val output = encoder.beginStructure(tmp0_serialDesc)
        // Indices 0–5 use plain string encoding, so these properties must be non-null.
        output.encodeStringElement(tmp0_serialDesc, 0, value.id)
        output.encodeStringElement(tmp0_serialDesc, 1, value.brandId)
        output.encodeStringElement(tmp0_serialDesc, 2, value.title)
        output.encodeStringElement(tmp0_serialDesc, 3, value.description)
        output.encodeStringElement(tmp0_serialDesc, 4, value.ctaText)
        output.encodeStringElement(tmp0_serialDesc, 5, value.imageSrc)
        // A null backgroundColor is left out entirely when the format does not write defaults.
        // Element 7 follows the same rule.
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 6) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(tmp0_serialDesc, 6, StringSerializer, value.backgroundColor)
        }
        if (output.shouldEncodeElementDefault(tmp0_serialDesc, 7) || value.textColor != null) {
            output.encodeNullableSerializableElement(tmp0_serialDesc, 7, StringSerializer, value.textColor)
        }
        output.endStructure(tmp0_serialDesc)
    }
    /**
     * The names listed here are the keys in the encoded form. Only backgroundColor and textColor
     * are optional.
     */
    override val descriptor: SerialDescriptor = run {
        val tmp0_serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.BrandInfoDto", this, 8)
        tmp0_serialDescriptor.addElement("id", isOptional = false)
        tmp0_serialDescriptor.addElement("brandId", isOptional = false)
        tmp0_serialDescriptor.addElement("title", isOptional = false)
        tmp0_serialDescriptor.addElement("description", isOptional = false)
        tmp0_serialDescriptor.addElement("ctaText", isOptional = false)
        tmp0_serialDescriptor.addElement("imageSrc", isOptional = false)
        tmp0_serialDescriptor.addElement("backgroundColor", isOptional = true)
        tmp0_serialDescriptor.addElement("textColor", isOptional = true)
        tmp0_serialDescriptor
    }
    /**
     * Six plain string serializers, then two nullable ones for the colour elements at indices 6
     * and 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer.nullable, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): dto.BrandInfoDto {
        val tmp0_serialDesc = descriptor
        val input = decoder.beginStructure(tmp0_serialDesc)
        // Bit 2^n is set for each element decoded. Input with all six required strings and no
        // colours gives 63, and adding both colours gives 255.
        var bitField0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        var loop = true
        while (loop) {
            // Any index other than 0–7 or -1 makes the decoder throw UnknownFieldException.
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
                    local2 = input.decodeStringElement(tmp0_serialDesc, 2)
                    bitField0 = bitField0 or 4
                }
                3 -> {
                    local3 = input.decodeStringElement(tmp0_serialDesc, 3)
                    bitField0 = bitField0 or 8
                }
                4 -> {
                    local4 = input.decodeStringElement(tmp0_serialDesc, 4)
                    bitField0 = bitField0 or 16
                }
                5 -> {
                    local5 = input.decodeStringElement(tmp0_serialDesc, 5)
                    bitField0 = bitField0 or 32
                }
                6 -> {
                    // The nullable decode accepts an explicit null, and the previous local value
                    // is passed along when a key repeats.
                    local6 = input.decodeNullableSerializableElement(tmp0_serialDesc, 6, StringSerializer, local6)
                    bitField0 = bitField0 or 64
                }
                7 -> {
                    local7 = input.decodeNullableSerializableElement(tmp0_serialDesc, 7, StringSerializer, local7)
                    bitField0 = bitField0 or 128
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(tmp0_serialDesc)
        // Values are passed in descriptor order after the mask. Absent colours arrive as null with
        // their bits clear.
        return dto.BrandInfoDto(bitField0, local0, local1, local2, local3, local4, local5, local6, local7)
    }
}
