/*
 * Converts OrderCancellationRequestBody, whose only element is a required orderNo string, to and
 * from a structured format. serialize always writes orderNo at index 0. deserialize reads it when
 * present and sets bit 1 in the mask. It then passes the mask and the possibly null local to the
 * body's mask-taking constructor, which receives the information on whether orderNo arrived.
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

object `OrderCancellationRequestBody$$serializer` :
    GeneratedSerializer<OrderCancellationRequestBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.account.orderdetails.data.dto.OrderCancellationRequestBody",
        this, 1
    ).apply {
        // False marks orderNo as not optional. A body without this key sets no bit and leaves the
        // mask at 0.
        addElement("orderNo", false)
    }

    override fun serialize(encoder: Encoder, value: OrderCancellationRequestBody) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.orderNo)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }

    override fun deserialize(decoder: Decoder): OrderCancellationRequestBody {
        var seenMask = 0
        val input = decoder.beginStructure(descriptor)
        var offset = 1
        // Starts null and stays null only when orderNo never appears, a case the mask value of 0
        // also shows.
        var orderNo: String? = null
        while (offset != 0) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    offset = 0
                }

                0 -> {
                    orderNo = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return OrderCancellationRequestBody(seenMask, orderNo)
    }
}
