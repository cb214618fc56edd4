/*
 * Maps a payment-method error response to and from kotlinx.serialization structures; it holds
 * three optional nullable strings: type, paymentMethodId and statusCode. The layout matches the
 * order error serializer but uses different keys in a different order, so indices 0 to 2 here mean
 * type, paymentMethodId and statusCode. serialize omits null fields unless the format requests
 * defaults. deserialize reads keys in whatever order the decoder yields them until DECODE_DONE,
 * and a bitmask records which indices were read.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.order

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

@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
object `PaymentMethodErrorResponse$$serializer` : GeneratedSerializer<PaymentMethodErrorResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.checkout.checkout.data.payment.dto.order.PaymentMethodErrorResponse",
        this,
        3
    ).apply {
        // All three elements are optional, so an empty object is valid input and yields three
        // nulls.
        addElement("type", true)
        addElement("paymentMethodId", true)
        addElement("statusCode", true)
    }

    override fun serialize(encoder: Encoder, value: PaymentMethodErrorResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // With defaults not requested and type null, no "type" key is written; a non-null type is
        // written every time.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.type !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer,
                value.type
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.paymentMethodId !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                value.paymentMethodId
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.statusCode !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.statusCode
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): PaymentMethodErrorResponse {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var type: String? = null
        var paymentMethodId: String? = null
        var statusCode: String? = null
        // Bit n is set once element n has been read
        var seen = 0
        var shouldContinue = true
        while (shouldContinue) {
            // decodeElementIndex maps each incoming key to its descriptor index. Any index other
            // than DECODE_DONE or 0 to 2 falls to the else branch and throws
            // UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    type = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        type
                    )
                    seen = seen or 1
                }
                1 -> {
                    paymentMethodId = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        paymentMethodId
                    )
                    seen = seen or 2
                }
                2 -> {
                    statusCode = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        statusCode
                    )
                    // Element 2 sets bit 4, so an input with all three keys gives seen = 1 or 2 or
                    // 4 = 7.
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure closes the object on the decoder after the loop, so it must come after the
        // last element read.
        compositeDecoder.endStructure(descriptor)
        // The bitmask is passed second, between type and paymentMethodId, to match the
        // constructor's parameter order.
        return PaymentMethodErrorResponse(type, seen, paymentMethodId, statusCode)
    }
}
