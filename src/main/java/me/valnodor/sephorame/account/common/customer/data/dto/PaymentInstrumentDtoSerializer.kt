/*
 * Converts PaymentInstrumentDto to and from a kotlinx.serialization format as a structure of five
 * required elements: two id strings, a nested payment card and two timestamp strings. The nested
 * card is handled by delegating to the PaymentCardDto serializer object, which opens and closes
 * its own inner structure. Decoding records each element seen in a bit mask for the DTO
 * constructor, and encoding writes all five elements on every call.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `PaymentInstrumentDto$$serializer` : GeneratedSerializer<PaymentInstrumentDto> {
    /**
     * All five elements are marked required. serialize therefore never calls
     * shouldEncodeElementDefault, and every element is present in each encoded instrument.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.PaymentInstrumentDto",
        generatedSerializer = this,
        elementsCount = 5
    ).also {
        it.addElement(
            name = "paymentInstrumentId",
            isOptional = false
        )
        it.addElement(
            name = "paymentMethodId",
            isOptional = false
        )
        it.addElement(
            name = "paymentCard",
            isOptional = false
        )
        it.addElement(
            name = "creationDate",
            isOptional = false
        )
        it.addElement(
            name = "lastModified",
            isOptional = false
        )
    }

    override fun deserialize(decoder: Decoder): PaymentInstrumentDto {
        var paymentInstrumentId: String? = null
        var paymentMethodId: String? = null
        var paymentCard: PaymentCardDto? = null
        var creationDate: String? = null
        var lastModified: String? = null
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    paymentInstrumentId =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 0
                        )
                    seen = seen or 0x1
                }

                1 -> {
                    paymentMethodId =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 1
                        )
                    seen = seen or 0x2
                }

                2 -> {
                    // Delegates to the PaymentCardDto serializer, so the nested value is decoded
                    // as a complete seven-element card structure, with its own required elements
                    // and mask. previousValue passes the card read so far, which is null unless
                    // the key appears more than once.
                    paymentCard =
                        input.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 2,
                            deserializer = `PaymentCardDto$$serializer`,
                            previousValue = paymentCard
                        )
                    seen = seen or 0x4
                }

                3 -> {
                    creationDate =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 3
                        )
                    seen = seen or 0x8
                }

                4 -> {
                    lastModified =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 4
                        )
                    seen = seen or 0x10
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return PaymentInstrumentDto(
            seen,
            paymentInstrumentId,
            paymentMethodId,
            paymentCard,
            creationDate,
            lastModified
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: PaymentInstrumentDto
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.paymentInstrumentId
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = value.paymentMethodId
        )
        // Encoding the card through the same serializer object used for decoding keeps the nested
        // element names and indices symmetric between the two directions.
        output.encodeSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = `PaymentCardDto$$serializer`,
            value = value.paymentCard
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 3,
            value = value.creationDate
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 4,
            value = value.lastModified
        )
        output.endStructure(descriptor)
    }

    /**
     * Index 2 holds the PaymentCardDto serializer itself, so the descriptor's element descriptor
     * at that position is the card's seven-element descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        `PaymentCardDto$$serializer`,
        String.serializer(),
        String.serializer()
    )
}
