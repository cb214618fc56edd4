/*
 * Converts OrderPaymentCardDto, which has two required strings, cardType and numberLastDigits, to
 * and from a structured format. Both are always written in index order. On decode they may arrive
 * in either order, and each sets its own mask bit, so a complete card yields mask 3 (1 or 2). The
 * mask and values then go to the DTO's mask-taking constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.account.orderdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object `OrderPaymentCardDto$$serializer` : GeneratedSerializer<OrderPaymentCardDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.account.orderdetails.data.dto.OrderPaymentCardDto", this, 2
    ).apply {
        // Both elements are required. Indexes 0 and 1 here must match the serialize calls, the
        // childSerializers order and the decode branches below.
        addElement("cardType", false)
        addElement("numberLastDigits", false)
    }

    override fun serialize(encoder: Encoder, value: OrderPaymentCardDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.cardType)
        output.encodeStringElement(descriptor, 1, value.numberLastDigits)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): OrderPaymentCardDto {
        var seenMask = 0
        val input = decoder.beginStructure(descriptor)
        var offset = 1
        var cardType: String? = null
        var numberLastDigits: String? = null
        while (offset != 0) {
            // Input carrying only cardType ends with mask 1, which tells the constructor that
            // numberLastDigits was missing.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    offset = 0
                }
                0 -> {
                    cardType = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    numberLastDigits = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Arguments follow descriptor order, with the mask first, then index 0, then index 1.
        return OrderPaymentCardDto(seenMask, cardType, numberLastDigits)
    }
}
