/*
 * Converts ShippingItemDto, whose only element is the optional priceAdjustments list, to and from
 * kotlinx.serialization formats. It does not build its own list serializer; it reads the first
 * entry of ShippingItemDto.childSerializers, so childSerializers, serialize and deserialize all
 * use that same entry. serialize leaves the list out when it is null. deserialize returns a
 * one-bit presence mask together with the list.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import orderdetails.ShippingItemDto
import orderdetails.ShippingItemPriceAdjustmentDto

@OptIn(InternalSerializationApi::class)
object `ShippingItemDto$$serializer` : GeneratedSerializer<ShippingItemDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.ShippingItemDto", this, 1).apply {
        addElement("priceAdjustments", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The entry is wrapped in nullable here because the element may be null. The encode and
        // decode calls below pass the non-nullable form, because the nullable element calls handle
        // null themselves.
        return arrayOf(ShippingItemDto.childSerializers[0].value.nullable)
    }

    override fun serialize(encoder: Encoder, value: ShippingItemDto) {
        encoder.beginStructure(descriptor).run {
            // A null list is omitted unless the format asks for default values; an empty list is
            // still written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.priceAdjustments != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    index = 0,
                    serializer = ShippingItemDto.childSerializers[0].value,
                    value = value.priceAdjustments
                )
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): ShippingItemDto {
        decoder.beginStructure(descriptor).run {
            var shouldDecode = true
            var index = CompositeDecoder.DECODE_DONE
            // Bit mask of the elements that were present in the input
            var seenFields = 0
            var field0: List<ShippingItemPriceAdjustmentDto>? = null
            while (shouldDecode) {
                when (decodeElementIndex(descriptor).also { index = it }) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        field0 = decodeNullableSerializableElement(
                            descriptor,
                            index = 0,
                            deserializer = ShippingItemDto.childSerializers[0].value,
                            previousValue = field0
                        )
                        // Mask 1 means the key was present, even with a null value. An empty
                        // object produces ShippingItemDto(0, null).
                        seenFields = seenFields or 1
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            return ShippingItemDto(seenFields, field0)
        }
    }
}
