/*
 * Converts PaymentCardBodyDto to and from a structure of two required strings, cardType and
 * holder. Serialize writes both in index order without checks. Deserialize reads them in any
 * order, marks each one in a bit mask and passes the mask and both values to the constructor.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.PaymentCardBodyDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PaymentCardBodyDtoSerializer: GeneratedSerializer<PaymentCardBodyDto> {
    /**
     * Both elements are non-optional, unlike PaymentCardRequestDto, where holder is optional and
     * nullable.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.PaymentCardBodyDto", this, 2).apply {
        addElement("cardType", isOptional = false)
        addElement("holder", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: PaymentCardBodyDto) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 0,
            value = value.cardType
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 1,
            value = value.holder
        )

        output.endStructure(this.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PaymentCardBodyDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        // A local stays null for any element the input omits. Input with only cardType reaches the
        // constructor with a mask of 1 and holder null.
        var local0: String? = null
        var local1: String? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            if (index == -1) break
            // Any index other than 0 or 1 throws UnknownFieldException, so extra keys are rejected
            // rather than skipped by this loop.
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 0
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 1
                    )
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(this.descriptor)
        return PaymentCardBodyDto(bitMask0, local0, local1)
    }
}
