/*
 * Converts an order-cancellation request body to and from a structure with the single key
 * "orderNo" through kotlinx.serialization. The descriptor names that one element at index 0, and
 * serialize writes it at that index. deserialize loops over the element indices the decoder
 * reports, keeps the value it reads, and records in a bitmask whether the element appeared before
 * it builds the object.
 */
package me.valnodor.sephorame.checkout.checkout.data.common.remote.ordercancellation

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

@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
object `OrderCancellationRequestBody$$serializer` : GeneratedSerializer<OrderCancellationRequestBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.checkout.checkout.data.common.remote.ordercancellation.OrderCancellationRequestBody",
        this,
        1
    ).apply {
        // The false flag marks orderNo as not optional, so it is the one element this type expects
        // in every input.
        addElement("orderNo", false)
    }

    override fun serialize(encoder: Encoder, value: OrderCancellationRequestBody) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Written with no presence check because orderNo is a non-null String, unlike the optional
        // fields handled by the other serializers.
        compositeOutput.encodeStringElement(descriptor, 0, value.orderNo)
        compositeOutput.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }

    override fun deserialize(decoder: Decoder): OrderCancellationRequestBody {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var orderNo: String? = null
        // Bit n is set once element n has been read
        var seen = 0
        var shouldContinue = true
        while (shouldContinue) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    orderNo = compositeDecoder.decodeStringElement(descriptor, 0)
                    // Plain assignment works instead of or-ing because only bit 0 exists; adding a
                    // second element would need seen or 2.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // If "orderNo" never appeared, orderNo is still null and seen is 0, and the constructor
        // receives both values.
        return OrderCancellationRequestBody(seen, orderNo)
    }
}
