/*
 * Converts PaymentCardDto to and from a kotlinx.serialization format as a seven-element structure.
 * The first four elements, card type, expired flag, token and expiration month, are required. The
 * last three, year, masked number and last digits, are optional and nullable. Decoding collects
 * whichever elements appear into locals plus a bit mask for the DTO constructor. Encoding always
 * writes the four required elements and writes the optional ones only when they are non-null or
 * the format asks for defaults.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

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

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `PaymentCardDto$$serializer` : GeneratedSerializer<PaymentCardDto> {
    /**
     * The isOptional flags split the elements: indices 0–3 are marked required and indices 4–6
     * optional. This split must match serialize, which writes indices 0–3 without a condition and
     * guards only indices 4–6.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.PaymentCardDto",
        generatedSerializer = this,
        elementsCount = 7
    ).also {
        it.addElement(
            name = "cardType",
            isOptional = false
        )
        it.addElement(
            name = "creditCardExpired",
            isOptional = false
        )
        it.addElement(
            name = "creditCardToken",
            isOptional = false
        )
        it.addElement(
            name = "expirationMonth",
            isOptional = false
        )
        it.addElement(
            name = "expirationYear",
            isOptional = true
        )
        it.addElement(
            name = "maskedNumber",
            isOptional = true
        )
        it.addElement(
            name = "numberLastDigits",
            isOptional = true
        )
    }

    override fun deserialize(decoder: Decoder): PaymentCardDto {
        // cardType and creditCardToken stay null, creditCardExpired stays false and
        // expirationMonth stays 0 when their keys are missing. The mask then lacks bits 0x1–0x8,
        // so the constructor can tell absence apart from a real false or 0.
        var cardType: String? = null
        var creditCardExpired: Boolean = false
        var creditCardToken: String? = null
        var expirationMonth: Int = 0
        var expirationYear: Int? = null
        var maskedNumber: String? = null
        var numberLastDigits: String? = null
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    // decodeStringElement reads a plain, non-nullable string. A null in the input
                    // for this required element is therefore not accepted the way it is for the
                    // nullable elements 4–6.
                    cardType =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 0
                        )
                    seen = seen or 0x1
                }

                1 -> {
                    creditCardExpired =
                        input.decodeBooleanElement(
                            descriptor = descriptor,
                            index = 1
                        )
                    seen = seen or 0x2
                }

                2 -> {
                    creditCardToken =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 2
                        )
                    seen = seen or 0x4
                }

                3 -> {
                    expirationMonth =
                        input.decodeIntElement(
                            descriptor = descriptor,
                            index = 3
                        )
                    seen = seen or 0x8
                }

                4 -> {
                    // expirationYear is decoded as a nullable Int, so an explicit null and a
                    // missing key both leave it null. Only the mask bit 0x10 shows whether the key
                    // was present.
                    expirationYear =
                        input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 4,
                            deserializer = Int.serializer(),
                            previousValue = expirationYear
                        )
                    seen = seen or 0x10
                }

                5 -> {
                    maskedNumber =
                        input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 5,
                            deserializer = String.serializer(),
                            previousValue = maskedNumber
                        )
                    seen = seen or 0x20
                }

                6 -> {
                    numberLastDigits =
                        input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 6,
                            deserializer = String.serializer(),
                            previousValue = numberLastDigits
                        )
                    seen = seen or 0x40
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The argument order is the mask first, then the fields in descriptor index order. For
        // example, input with only cardType, creditCardExpired, creditCardToken and
        // expirationMonth produces a mask of 0xF.
        return PaymentCardDto(
            seen,
            cardType,
            creditCardExpired,
            creditCardToken,
            expirationMonth,
            expirationYear,
            maskedNumber,
            numberLastDigits
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: PaymentCardDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // Elements 0–3 are written with no default check, so every encoded card carries its type,
        // expired flag, token and month, even when the flag is false or the month is 0.
        output.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.cardType
        )
        output.encodeBooleanElement(
            descriptor = descriptor,
            index = 1,
            value = value.creditCardExpired
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 2,
            value = value.creditCardToken
        )
        output.encodeIntElement(
            descriptor = descriptor,
            index = 3,
            value = value.expirationMonth
        )
        // Each optional element is skipped when it is null, unless shouldEncodeElementDefault
        // requests it. With both conditions false, expirationYear is absent from the output rather
        // than written as null.
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 4
            ) || value.expirationYear != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 4,
                serializer = Int.serializer(),
                value = value.expirationYear
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 5
            ) || value.maskedNumber != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 5,
                serializer = String.serializer(),
                value = value.maskedNumber
            )
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 6
            ) || value.numberLastDigits != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 6,
                serializer = String.serializer(),
                value = value.numberLastDigits
            )
        output.endStructure(descriptor)
    }

    /**
     * The entries line up with descriptor indices 0–6. Only the entries for indices 4–6 are
     * wrapped as nullable, which matches the nullable decode and encode calls used for exactly
     * those indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Boolean.serializer(),
        String.serializer(),
        Int.serializer(),
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )
}
