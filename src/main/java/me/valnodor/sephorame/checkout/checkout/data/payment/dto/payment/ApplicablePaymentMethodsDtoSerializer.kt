/*
 * Reads and writes one payment method entry offered at checkout, which has nine optional elements.
 * These are identifiers and keys as strings, lists of cards and of credit notes, a Double price
 * and a Boolean applicable flag. The two list elements take their serializers from
 * ApplicablePaymentMethodsDto.serializers at indices 5 and 7, cast to the concrete list types. The
 * same lookups appear in serialize, childSerializers and deserialize, so all three must agree with
 * the descriptor. Null fields and a false flag are left out of the output unless the format asks
 * for defaults. Decoding fills one local per index and tracks them in a nine-bit mask.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object `ApplicablePaymentMethodsDto$$serializer` : GeneratedSerializer<ApplicablePaymentMethodsDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.ApplicablePaymentMethodsDto",
        this,
        9
    ).apply {
        addElement("id", true)
        addElement("name", true)
        addElement("paymentProcessorId", true)
        // Five keys carry a "c_" prefix that the Kotlin properties drop; for example, flexKey is
        // read from "c_flexKey".
        addElement("c_flexKey", true)
        addElement("c_cardinalJwt", true)
        // Optional like every other element here, so an empty object decodes to all nulls with
        // applicable false.
        addElement("cards", true)
        addElement("c_price", true)
        addElement("c_creditNotes", true)
        addElement("c_applicable", true)
    }

    override fun serialize(encoder: Encoder, value: ApplicablePaymentMethodsDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.id !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer,
                value.id
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.name !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                value.name
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.paymentProcessorId !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.paymentProcessorId
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.flexKey !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                value.flexKey
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.cardinalJwt !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                value.cardinalJwt
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.cards !== null) {
            // The cast is unchecked, so if index 5 held anything other than the List<CardDto?>
            // serializer, the error would show up only when elements are encoded or decoded, not
            // at this line.
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                5,
                ApplicablePaymentMethodsDto.serializers[5].value as KSerializer<List<CardDto?>>,
                value.cards
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.price !== null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                6,
                DoubleSerializer,
                value.price
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.creditNotes !== null) {
            // This is the same lookup as for cards but at index 7, for the credit note list. Both
            // lists may hold null entries.
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                7,
                ApplicablePaymentMethodsDto.serializers[7].value as KSerializer<List<CreditNoteDto?>>,
                value.creditNotes
            )
        }
        // applicable is a non-null Boolean, so false is the value that gets skipped. With defaults
        // off, only applicable = true writes a "c_applicable" key.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.applicable) {
            compositeOutput.encodeBooleanElement(descriptor, 8, value.applicable)
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Index 8 is BooleanSerializer without .nullable, matching the non-null flag.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            (ApplicablePaymentMethodsDto.serializers[5].value as KSerializer<List<CardDto?>>).nullable,
            DoubleSerializer.nullable,
            (ApplicablePaymentMethodsDto.serializers[7].value as KSerializer<List<CreditNoteDto?>>).nullable,
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): ApplicablePaymentMethodsDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var paymentProcessorId: String? = null
        var flexKey: String? = null
        var cardinalJwt: String? = null
        var cards: List<CardDto?>? = null
        var price: Double? = null
        var creditNotes: List<CreditNoteDto?>? = null
        // Bit n is set once element n has been read
        var seen = 0
        // Starts false, which is the value the object receives when "c_applicable" is absent from
        // the input.
        var applicable = false
        var shouldContinue = true
        while (shouldContinue) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // The loop ends only on DECODE_DONE; every other index is either one of 0 to 8 or
                // thrown as UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    id = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        id
                    )
                    seen = seen or 1
                }
                1 -> {
                    name = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        name
                    )
                    seen = seen or 2
                }
                2 -> {
                    paymentProcessorId = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        paymentProcessorId
                    )
                    seen = seen or 4
                }
                3 -> {
                    flexKey = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        StringSerializer,
                        flexKey
                    )
                    seen = seen or 8
                }
                4 -> {
                    cardinalJwt = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        cardinalJwt
                    )
                    seen = seen or 0x10
                }
                5 -> {
                    // The list read so far is passed back in; it is null unless "cards" came up
                    // earlier in this object.
                    cards = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        ApplicablePaymentMethodsDto.serializers[5].value as KSerializer<List<CardDto?>>,
                        cards
                    )
                    seen = seen or 0x20
                }
                6 -> {
                    // price is a nullable Double, so a missing "c_price" leaves it null rather
                    // than 0.0.
                    price = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        DoubleSerializer,
                        price
                    )
                    seen = seen or 0x40
                }
                7 -> {
                    creditNotes = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        ApplicablePaymentMethodsDto.serializers[7].value as KSerializer<List<CreditNoteDto?>>,
                        creditNotes
                    )
                    seen = seen or 0x80
                }
                8 -> {
                    applicable = compositeDecoder.decodeBooleanElement(descriptor, 8)
                    // Element 8 is bit 0x100, one past a byte. A full input sets all nine bits,
                    // giving seen = 0x1FF = 511, while an input with only id and c_applicable
                    // gives 0x101 = 257.
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed after the loop so the decoder finishes the object before the
        // object is built.
        compositeDecoder.endStructure(descriptor)
        // The mask comes first, then the nine values in descriptor order.
        return ApplicablePaymentMethodsDto(
            seen,
            id,
            name,
            paymentProcessorId,
            flexKey,
            cardinalJwt,
            cards,
            price,
            creditNotes,
            applicable
        )
    }
}
