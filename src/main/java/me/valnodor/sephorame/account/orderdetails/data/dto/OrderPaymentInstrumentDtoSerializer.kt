/*
 * Converts OrderPaymentInstrumentDto to and from a structured format; both of its elements,
 * paymentMethodId and the nested paymentCard, are optional and nullable. serialize writes each
 * element only when it is non-null or the format asks for defaults, and delegates paymentCard to
 * OrderPaymentCardDto's serializer. deserialize records which elements arrived as bits 1 and 2 of
 * a mask, which it passes to the DTO's mask-taking constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.internal.StringSerializer

object `OrderPaymentInstrumentDto$$serializer` :
    GeneratedSerializer<OrderPaymentInstrumentDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.account.orderdetails.data.dto.OrderPaymentInstrumentDto",
        this,
        2
    ).apply {
        // Both elements are optional, so input with neither key decodes with a mask of 0.
        addElement("paymentMethodId", true)
        addElement("paymentCard", true)
    }

    override fun serialize(encoder: Encoder, value: OrderPaymentInstrumentDto) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.paymentMethodId != null) {
            output.encodeNullableSerializableElement(
                descriptor, 0, StringSerializer, value.paymentMethodId
            )
        }
        // The nested card is written as its own structure through its serializer object. A null
        // card is omitted unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.paymentCard != null) {
            output.encodeNullableSerializableElement(
                descriptor, 1, `OrderPaymentCardDto$$serializer`, value.paymentCard
            )
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The nullable wrappers match the nullable properties and the nullable decode calls below,
        // in index order.
        return arrayOf(StringSerializer.nullable, `OrderPaymentCardDto$$serializer`.nullable)
    }

    override fun deserialize(decoder: Decoder): OrderPaymentInstrumentDto {
        var seenMask = 0
        val input = decoder.beginStructure(descriptor)
        var offset = 1
        var paymentMethodId: String? = null
        var paymentCard: OrderPaymentCardDto? = null
        while (offset != 0) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    offset = 0
                }
                0 -> {
                    paymentMethodId = input.decodeNullableSerializableElement(
                        descriptor, 0, StringSerializer, paymentMethodId
                    )
                    seenMask = seenMask or 1
                }
                1 -> {
                    // Decoding the nested card runs that serializer's own element loop and
                    // constructor. How a card with missing required fields is handled is therefore
                    // decided there, before this branch sets bit 2.
                    paymentCard = input.decodeNullableSerializableElement(
                        descriptor, 1, `OrderPaymentCardDto$$serializer`, paymentCard
                    )
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: input carrying only paymentCard gives mask 2, with paymentMethodId left null.
        return OrderPaymentInstrumentDto(
            seenMask,
            paymentMethodId,
            paymentCard
        )
    }
}
