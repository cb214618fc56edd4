/*
 * Serializes TotalPriceDto as currency (string), totalPrice (double) and an optional nullable
 * totalSalesPrice. serialize always writes the two required elements, and writes totalSalesPrice
 * only when it is non-null or defaults are requested. deserialize gathers elements by index into
 * locals and a presence mask, then calls a constructor whose parameter order differs from the
 * element order. childSerializers mirrors the three types in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.TotalPriceDto
import kotlinx.serialization.ExperimentalSerializationApi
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

@Deprecated(message = "Serializer object is not meant to be used directly")
object TotalPriceDtoSerializer :
    GeneratedSerializer<TotalPriceDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.TotalPriceDto",
            this,
            3
        ).apply {
            this.addElement("currency", false)
            this.addElement("totalPrice", false)
            // Only totalSalesPrice is optional. currency and totalPrice are expected in every
            // input.
            this.addElement("totalSalesPrice", true)
        }

    override fun serialize(encoder: Encoder, value: TotalPriceDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        output.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.currency
        )
        output.encodeDoubleElement(
            descriptor = descriptor,
            index = 1,
            value = value.totalPrice
        )
        // Example: totalSalesPrice = null, with a format that does not encode defaults, leaves
        // this element out, and the output carries two elements.
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 2
            ) || value.totalSalesPrice != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = Double.serializer(),
                value = value.totalSalesPrice
            )
        }
        output.endStructure(descriptor = descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The same double serializer is used plain for index 1 and wrapped as nullable for index
        // 2.
        val doubleSerializer = Double.serializer()
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            doubleSerializer,
            doubleSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): TotalPriceDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        // Bit n is set once element n has been read; the mask goes to the DTO constructor.
        var bitMask = 0
        var totalSalesPrice: Double? = null
        var currency: String? = null
        // This is a primitive placeholder: 0.0 is passed on if totalPrice is absent, and bit 1 of
        // the mask then stays clear.
        var totalPrice = 0.0

        var shouldRun = true
        while (shouldRun) {
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    currency = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 0
                    )
                    bitMask = bitMask or 0b00000001
                }

                1 -> {
                    totalPrice = input.decodeDoubleElement(
                        descriptor = descriptor,
                        index = 1
                    )
                    bitMask = bitMask or 0b00000010
                }

                2 -> {
                    // An explicit null still sets bit 2. Only an absent element leaves it clear.
                    totalSalesPrice = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = Double.serializer(),
                        previousValue = totalSalesPrice
                    )
                    bitMask = bitMask or 0b00000100
                }

                else -> {
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        // Arguments follow the constructor's order, with totalPrice first and currency last, not
        // the descriptor's index order. Example: all three elements present gives mask 0b111 = 7,
        // and without totalSalesPrice the mask is 3.
        return TotalPriceDto(totalPrice, bitMask, totalSalesPrice, currency)
    }

}
