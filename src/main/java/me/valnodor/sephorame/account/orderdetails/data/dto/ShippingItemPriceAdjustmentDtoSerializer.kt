/*
 * Converts ShippingItemPriceAdjustmentDto, which holds one optional nullable couponCode string, to
 * and from kotlinx.serialization formats. serialize writes couponCode only when it is non-null or
 * when the format wants defaults. deserialize loops over the input's keys, rejects any index other
 * than 0, and hands a presence mask plus the decoded value to ShippingItemPriceAdjustmentDto.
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
import orderdetails.ShippingItemPriceAdjustmentDto

@OptIn(InternalSerializationApi::class)
object `ShippingItemPriceAdjustmentDto$$serializer` : GeneratedSerializer<ShippingItemPriceAdjustmentDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.ShippingItemPriceAdjustmentDto", this, 1).apply {
        addElement("couponCode", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: ShippingItemPriceAdjustmentDto) {
        encoder.beginStructure(descriptor).run {
            // A null couponCode is left out of the output by default, so reading that output back
            // gives mask 0 rather than 1.
            if (shouldEncodeElementDefault(descriptor, 0) || value.couponCode != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.couponCode)
            }
            // endStructure closes the object opened by beginStructure and must come after the last
            // element is written.
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): ShippingItemPriceAdjustmentDto {
        decoder.beginStructure(descriptor).run {
            var shouldDecode = true
            // index is kept only so the exception can name the unexpected position.
            var index = CompositeDecoder.DECODE_DONE
            // Bit mask of the elements that were present in the input
            var seenFields = 0
            var field0: String? = null
            while (shouldDecode) {
                when (decodeElementIndex(descriptor).also { index = it }) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        field0 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), field0)
                        // This distinguishes {"couponCode": null}, which gives mask 1, from an
                        // empty object, which gives mask 0, although both leave field0 null.
                        seenFields = seenFields or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            return ShippingItemPriceAdjustmentDto(seenFields, field0)
        }
    }
}
