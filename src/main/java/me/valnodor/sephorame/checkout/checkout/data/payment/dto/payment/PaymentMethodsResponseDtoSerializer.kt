/*
 * Converts PaymentMethodsResponseDto to and from a structure with one required element,
 * applicablePaymentMethods, which is decoded into a List<String>. The element serializer comes
 * from PaymentMethodsResponseDto.fieldSerializers[0], and serialize, childSerializers and
 * deserialize all use that same entry, so they always agree on the list format.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.PaymentMethodsResponseDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PaymentMethodsResponseDtoSerializer : GeneratedSerializer<PaymentMethodsResponseDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.PaymentMethodsResponseDto", this, 1).apply {
        addElement("applicablePaymentMethods", isOptional = false)
    }
    override fun serialize(encoder: Encoder, value: PaymentMethodsResponseDto) {
        val output = encoder.beginStructure(this.descriptor)
        // The element goes through the non-null path with no default check, so the list is always
        // emitted, even when it is empty.
        output.encodeSerializableElement(
            descriptor = this.descriptor,
            index = 0,
            serializer = PaymentMethodsResponseDto.fieldSerializers[0].value,
            value = value.applicablePaymentMethods
        )

        output.endStructure(this.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PaymentMethodsResponseDto.fieldSerializers[0].value
    )

    override fun deserialize(decoder: Decoder): PaymentMethodsResponseDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        var local0: List<String>? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    // If the key is absent, the loop never reaches this branch, leaving the list
                    // null and the mask 0 for the constructor. Any index other than 0 throws
                    // UnknownFieldException.
                    local0 = input.decodeSerializableElement(
                        descriptor = this.descriptor,
                        index = 0,
                        deserializer = PaymentMethodsResponseDto.fieldSerializers[0].value,
                        previousValue = local0
                    )
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(this.descriptor)
        return PaymentMethodsResponseDto(bitMask0, local0)
    }
}
