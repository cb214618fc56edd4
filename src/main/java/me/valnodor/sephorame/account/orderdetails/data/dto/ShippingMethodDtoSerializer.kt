/*
 * Converts ShippingMethodDto, which has two optional nullable strings, to and from
 * kotlinx.serialization formats, mapping serial name c_deliveryGroupID to cDeliveryGroupId and id
 * to id by descriptor index. serialize writes each element only when it is non-null or when the
 * format requests defaults, so a value with both fields null encodes as an empty object.
 * deserialize accepts the keys in any order, sets one bit per key seen, and passes the mask and
 * both values to ShippingMethodDto.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import orderdetails.ShippingMethodDto

@OptIn(InternalSerializationApi::class)
object `ShippingMethodDto$$serializer` : GeneratedSerializer<ShippingMethodDto> {
    /**
     * Indices 0 and 1 come from the order of the addElement calls and must match the index numbers
     * used in serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.ShippingMethodDto", this, 2).apply {
        addElement("c_deliveryGroupID", isOptional = true)
        addElement("id", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, String.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: ShippingMethodDto) {
        encoder.beginStructure(descriptor).run {
            if (shouldEncodeElementDefault(descriptor, 0) || value.cDeliveryGroupId != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.cDeliveryGroupId)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.id != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.id)
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): ShippingMethodDto {
        decoder.beginStructure(descriptor).run {
            var shouldDecode = true
            var index = CompositeDecoder.DECODE_DONE
            // Bit mask of the elements that were present in the input
            var seenFields = 0
            var field0: String? = null
            var field1: String? = null
            while (shouldDecode) {
                // An input with only id gives mask 2 with field0 null; an input with both keys
                // gives mask 3; an empty object gives mask 0.
                when (decodeElementIndex(descriptor).also { index = it }) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        // field0 is handed back as the previous value, so a repeated key is
                        // decoded with the earlier value available to the decoder.
                        field0 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), field0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        field1 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), field1)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            return ShippingMethodDto(seenFields, field0, field1)
        }
    }
}
