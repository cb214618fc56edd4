/*
 * Converts PlaceOrderRequestDto to and from a structure holding a single required string,
 * basketId. Serialize writes it unconditionally. Deserialize reads it, sets bit 1 in the mask and
 * passes the mask and the value to the constructor.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.PlaceOrderRequestDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PlaceOrderRequestDtoSerializer: GeneratedSerializer<PlaceOrderRequestDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.PlaceOrderRequestDto", this, 1).apply {
        addElement("basketId", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: PlaceOrderRequestDto) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 0,
            value = value.basketId
        )

        output.endStructure(this.descriptor)
    }

    /**
     * A single String serializer covers the sole element at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PlaceOrderRequestDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        // If the input has no basketId, this local stays null and the mask stays 0. If basketId
        // appears twice, the last value read is kept.
        var local0: String? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            if (index == -1) break
            // Any index other than 0 throws UnknownFieldException.
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 0
                    )
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(this.descriptor)
        return PlaceOrderRequestDto(bitMask0, local0)
    }
}
