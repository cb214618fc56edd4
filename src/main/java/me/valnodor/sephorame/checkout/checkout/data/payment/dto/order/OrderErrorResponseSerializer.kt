/*
 * Maps an order error response to and from kotlinx.serialization structures; it holds three
 * optional nullable strings: statusCode, shippingMethodId and type. The descriptor fixes element
 * indices 0 to 2, and serialize, childSerializers and deserialize all rely on those same indices,
 * so reordering one without the others breaks the mapping. Encoding skips null fields unless the
 * format asks for defaults. Decoding accepts the keys in any order and tracks which ones appeared
 * in a bitmask.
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
object `OrderErrorResponse$$serializer` : GeneratedSerializer<OrderErrorResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.checkout.checkout.data.payment.dto.order.OrderErrorResponse",
        this,
        3
    ).apply {
        // The true flag marks each element optional, so input may leave out any of the three keys.
        addElement("statusCode", true)
        addElement("shippingMethodId", true)
        addElement("type", true)
    }

    override fun serialize(encoder: Encoder, value: OrderErrorResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault reports whether the format wants default values written. When
        // it says no, a null statusCode is left out entirely rather than written as null.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.statusCode !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer,
                value.statusCode
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.shippingMethodId !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                value.shippingMethodId
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.type !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.type
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Entries are in descriptor index order and all nullable, matching the three String? fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): OrderErrorResponse {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var statusCode: String? = null
        var shippingMethodId: String? = null
        var type: String? = null
        // Bit n is set once element n has been read
        var seen = 0
        var shouldContinue = true
        while (shouldContinue) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    // The value read so far is passed back in; it is null unless the same key came
                    // up earlier in this object.
                    statusCode = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        statusCode
                    )
                    // Bits 1, 2 and 4 stand for elements 0, 1 and 2. An input holding only "type"
                    // and "statusCode" ends with seen = 1 or 4 = 5.
                    seen = seen or 1
                }
                1 -> {
                    shippingMethodId = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        shippingMethodId
                    )
                    seen = seen or 2
                }
                2 -> {
                    type = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        type
                    )
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Arguments follow the constructor's parameter order, in which the bitmask is the second
        // argument, not the first.
        return OrderErrorResponse(statusCode, seen, shippingMethodId, type)
    }
}
