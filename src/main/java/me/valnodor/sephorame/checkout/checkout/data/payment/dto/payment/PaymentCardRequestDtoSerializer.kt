/*
 * Converts PaymentCardRequestDto to and from a structure with a required cardType string and an
 * optional, nullable holder. Serialize always writes cardType, and writes holder only if it is
 * non-null or the format wants defaults. Deserialize collects either element in any order, tracks
 * them with a bit mask and builds the DTO from the mask and both values.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.PaymentCardRequestDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PaymentCardRequestDtoSerializer: GeneratedSerializer<PaymentCardRequestDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.PaymentCardRequestDto", this, 2).apply {
        addElement("cardType", isOptional = false)
        addElement("holder", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: PaymentCardRequestDto) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 0,
            value = value.cardType
        )
        // With holder null and defaults not requested, the output holds only cardType; in JSON,
        // for example, that is a single-key object.
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || value.holder != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.holder
            )
        }

        output.endStructure(this.descriptor)
    }

    /**
     * Index 1 is wrapped as nullable to match holder, while cardType keeps a plain String
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): PaymentCardRequestDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 0
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // holder is decoded through the nullable path, so an explicit null is
                    // accepted. previousValue hands over any earlier value read for the same
                    // element.
                    local1 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = local1
                    )
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(this.descriptor)
        // A mask of 1 means only cardType was read, 3 means both were read, and 2 means only
        // holder was read.
        return PaymentCardRequestDto(bitMask0, local0, local1)
    }
}
