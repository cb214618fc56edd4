/*
 * Serializes the request that adds a payment method through kotlinx.serialization; it has six
 * elements, of which only paymentMethodId is not optional. Card details nest through
 * PaymentCardRequestDto$$serializer, the token payload and instrument id are strings, and amount
 * and creditMemoId are Ints. serialize writes paymentMethodId every time and each other element
 * only when it is non-null or when the format asks for defaults. deserialize collects each element
 * into a local and sets that element's bit in seen, then builds the object from the mask and the
 * locals.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
object `AddPaymentMethodRequestDto$$serializer` : GeneratedSerializer<AddPaymentMethodRequestDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.AddPaymentMethodRequestDto",
        this,
        6
    ).apply {
        addElement("paymentCard", true)
        // Some property names differ from their keys: transientTokenPayload is sent as
        // "c_transientTokenPayload" and creditMemoId as "c_creditMemoID".
        addElement("c_transientTokenPayload", true)
        addElement("customerPaymentInstrumentId", true)
        // The only element whose optional flag is false. It is also the only field written and
        // read as a plain non-null String.
        addElement("paymentMethodId", false)
        addElement("amount", true)
        addElement("c_creditMemoID", true)
    }

    override fun serialize(encoder: Encoder, value: AddPaymentMethodRequestDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.paymentCard !== null) {
            // The nested card object goes through its own serializer, which writes the card's
            // fields as a structure inside this one.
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
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.customerPaymentInstrumentId !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.customerPaymentInstrumentId
            )
        }
        // Written with no null check because paymentMethodId is non-null. It sits between optional
        // elements, so its index 3 must stay aligned with the descriptor.
        compositeOutput.encodeStringElement(descriptor, 3, value.paymentMethodId)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.amount !== null) {
            // amount uses IntSerializer here, unlike the Double amount in the authorize request.
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                4,
                IntSerializer,
                value.amount
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.creditMemoId !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                5,
                IntSerializer,
                value.creditMemoId
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Order and nullability follow the descriptor, and index 3 is the only entry without
     * .nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            `PaymentCardRequestDto$$serializer`.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            IntSerializer.nullable,
            IntSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): AddPaymentMethodRequestDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read
        var seen = 0
        var paymentCard: PaymentCardRequestDto? = null
        var transientTokenPayload: String? = null
        var customerPaymentInstrumentId: String? = null
        // Starts null even though the property is non-null; it stays null only if
        // "paymentMethodId" never appears in the input.
        var paymentMethodId: String? = null
        var amount: Int? = null
        var creditMemoId: Int? = null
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
                    customerPaymentInstrumentId =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            customerPaymentInstrumentId
                        )
                    seen = seen or 4
                }
                3 -> {
                    paymentMethodId = compositeDecoder.decodeStringElement(descriptor, 3)
                    // Bits double with each index: 1, 2, 4, 8, 0x10, 0x20. An input holding only
                    // paymentMethodId and amount gives 8 or 0x10 = 0x18, which is 24.
                    seen = seen or 8
                }
                4 -> {
                    amount = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        IntSerializer,
                        amount
                    )
                    seen = seen or 0x10
                }
                5 -> {
                    creditMemoId = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        IntSerializer,
                        creditMemoId
                    )
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask comes first here, then the six values in descriptor order.
        return AddPaymentMethodRequestDto(
            seen,
            paymentCard,
            transientTokenPayload,
            customerPaymentInstrumentId,
            paymentMethodId,
            amount,
            creditMemoId
        )
    }
}
