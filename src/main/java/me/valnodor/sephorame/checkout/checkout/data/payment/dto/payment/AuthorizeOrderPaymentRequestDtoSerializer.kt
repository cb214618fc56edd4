/*
 * Serializes the request that authorizes payment for an order through kotlinx.serialization; it
 * has six elements, of which only paymentMethodId is not optional. The layout resembles the
 * add-payment-method request, but index 2 holds a security code, the instrument id moves to index
 * 4, and amount at index 5 is a Double. serialize writes the required string every time and each
 * nullable element only when it is present or when defaults are requested. deserialize reads
 * elements in any order into locals, sets one bit per index, and passes the mask and the values to
 * the constructor.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
object `AuthorizeOrderPaymentRequestDto$$serializer` :
    GeneratedSerializer<AuthorizeOrderPaymentRequestDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.AuthorizeOrderPaymentRequestDto",
        this,
        6
    ).apply {
        addElement("paymentCard", true)
        addElement("c_transientTokenPayload", true)
        // Sent under the key "c_securityCode", while the property is named securityCode.
        addElement("c_securityCode", true)
        // The only element not marked optional; every other element may be absent from the input.
        addElement("paymentMethodId", false)
        addElement("customerPaymentInstrumentId", true)
        addElement("amount", true)
    }

    override fun serialize(encoder: Encoder, value: AuthorizeOrderPaymentRequestDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // With defaults off and paymentCard null, no "paymentCard" key appears in the output.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.paymentCard !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                0,
                `PaymentCardRequestDto$$serializer`,
                value.paymentCard
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.transientTokenPayload !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                value.transientTokenPayload
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.securityCode !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.securityCode
            )
        }
        // No presence check here: paymentMethodId is a non-null String and is written every time,
        // at index 3 between optional elements.
        compositeOutput.encodeStringElement(descriptor, 3, value.paymentMethodId)
        if (compositeOutput.shouldEncodeElementDefault(descriptor,
                4
            ) || value.customerPaymentInstrumentId !== null)
        {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                value.customerPaymentInstrumentId
            )
        }
        // Uses DoubleSerializer, so a fractional amount such as 12.5 can be carried, unlike the
        // Int amount of the add request.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.amount !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                5,
                DoubleSerializer,
                value.amount
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Entries follow descriptor indices, and only index 3 is non-nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            `PaymentCardRequestDto$$serializer`.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer.nullable,
            DoubleSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): AuthorizeOrderPaymentRequestDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var seen = 0
        var paymentCard: PaymentCardRequestDto? = null
        var transientTokenPayload: String? = null
        var securityCode: String? = null
        // Null until "paymentMethodId" is read; it remains null if that key is missing from the
        // input.
        var paymentMethodId: String? = null
        var customerPaymentInstrumentId: String? = null
        var amount: Double? = null
        var shouldContinue = true
        while (shouldContinue) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    paymentCard = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        `PaymentCardRequestDto$$serializer`,
                        paymentCard
                    )
                    seen = seen or 1
                }
                1 -> {
                    transientTokenPayload = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        transientTokenPayload
                    )
                    seen = seen or 2
                }
                2 -> {
                    // The security code is read as a nullable string, like the other optional text
                    // elements.
                    securityCode = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        securityCode
                    )
                    seen = seen or 4
                }
                3 -> {
                    paymentMethodId = compositeDecoder.decodeStringElement(descriptor, 3)
                    // Index 3 sets bit 8, so an input with only paymentMethodId and c_securityCode
                    // yields 8 or 4 = 12.
                    seen = seen or 8
                }
                4 -> {
                    customerPaymentInstrumentId =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            StringSerializer,
                            customerPaymentInstrumentId
                        )
                    seen = seen or 0x10
                }
                5 -> {
                    amount = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        DoubleSerializer,
                        amount
                    )
                    // Element 5 sets bit 0x20, so an input with all six elements yields 0x3F = 63.
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure closes the object on the decoder once DECODE_DONE has ended the loop.
        compositeDecoder.endStructure(descriptor)
        // The mask comes first, then the values in descriptor order, matching the constructor's
        // parameters.
        return AuthorizeOrderPaymentRequestDto(
            seen,
            paymentCard,
            transientTokenPayload,
            securityCode,
            paymentMethodId,
            customerPaymentInstrumentId,
            amount
        )
    }
}
