/*
 * Converts PaymentBillingAddressBodyDto to and from a structure of seven string elements. Six are
 * required, and one, c_area, is optional and nullable. Serialize writes the required strings
 * directly and writes c_area only when it is non-null or the format asks for defaults. Deserialize
 * accepts the elements in any order, tracks which ones arrived in a bit mask and hands the mask
 * and the values to the DTO constructor.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.PaymentBillingAddressBodyDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PaymentBillingAddressBodyDtoSerializer: GeneratedSerializer<PaymentBillingAddressBodyDto> {
    /**
     * These serial names are the keys the format reads and writes. Element indices in every method
     * follow this order, which puts c_area at index 1, between address1 and city.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.PaymentBillingAddressBodyDto", this, 7).apply {
        addElement("address1", isOptional = false)
        addElement("c_area", isOptional = true)
        addElement("city", isOptional = false)
        addElement("country_code", isOptional = false)
        addElement("first_name", isOptional = false)
        addElement("last_name", isOptional = false)
        addElement("phone", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: PaymentBillingAddressBodyDto) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 0,
            value = value.address1
        )
        // c_area is the only element that can be left out of the output. When it is null and
        // defaults are not requested, no key is written at all, not even an explicit null.
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || value.c_area != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.c_area
            )
        }
        // The remaining required strings are written unconditionally in index order, with no null
        // check.
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 2,
            value = value.city
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 3,
            value = value.country_code
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 4,
            value = value.first_name
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 5,
            value = value.last_name
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 6,
            value = value.phone
        )

        output.endStructure(this.descriptor)
    }

    /**
     * Only index 1 is wrapped as nullable, matching c_area. The other six are plain String
     * serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PaymentBillingAddressBodyDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        // All locals start as null, including those for the required strings. A required element
        // missing from the input therefore reaches the constructor as null with its bit clear.
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            if (index == -1) break
            // Any index outside 0..6 throws UnknownFieldException.
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 0
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // c_area goes through the nullable path, so an explicit null in the input is
                    // accepted for it. The other six use decodeStringElement, which expects an
                    // actual string.
                    local1 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = local1
                    )
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 2
                    )
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 3
                    )
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    local4 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 4
                    )
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local5 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 5
                    )
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local6 = input.decodeStringElement(
                        descriptor = this.descriptor,
                        index = 6
                    )
                    bitMask0 = bitMask0 or 64
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(this.descriptor)
        // When every element is read the mask is 127. Input without c_area gives 127 - 2 = 125,
        // and local1 stays null.
        return PaymentBillingAddressBodyDto(bitMask0, local0, local1, local2, local3, local4, local5, local6)
    }
}
