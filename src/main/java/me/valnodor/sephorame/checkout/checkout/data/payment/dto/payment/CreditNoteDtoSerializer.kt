/*
 * Converts CreditNoteDto to and from a structure of four required elements: an Int ID, a Double
 * amount and two strings, currency and expiryDate. Serialize writes all four unconditionally in
 * index order. Deserialize reads them in any order, records each one in a bit mask and passes the
 * mask with the values to the CreditNoteDto constructor.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.CreditNoteDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CreditNoteDtoSerializer: GeneratedSerializer<CreditNoteDto> {
    /**
     * All four elements are non-optional, so encoding never skips one. The count 4 must match the
     * addElement calls, whose order fixes the indices used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.CreditNoteDto", this, 4).apply {
        addElement("ID", isOptional = false)
        addElement("amount", isOptional = false)
        addElement("currency", isOptional = false)
        addElement("expiryDate", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: CreditNoteDto) {
        val output = encoder.beginStructure(this.descriptor)
        // There is no null check here, unlike the optional elements elsewhere in this package:
        // each value is written directly with the primitive or string encoder for its type.
        output.encodeIntElement(
            descriptor = this.descriptor,
            index = 0,
            value = value.ID
        )
        output.encodeDoubleElement(
            descriptor = this.descriptor,
            index = 1,
            value = value.amount
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 2,
            value = value.currency
        )
        output.encodeStringElement(
            descriptor = this.descriptor,
            index = 3,
            value = value.expiryDate
        )

        output.endStructure(this.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Double.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): CreditNoteDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        // Primitive locals start at 0 and 0.0 and strings at null. These are the values passed on
        // for any element the input leaves out, and that element's bit stays clear.
        var local0 = 0
        var local1 = 0.0
        var local2: String? = null
        var local3: String? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            if (index == -1) break
            // A fully read note sets bits 1, 2, 4 and 8, giving a mask of 15. Any index outside
            // 0..3 throws UnknownFieldException.
            when (index) {
                0 -> {
                    local0 = input.decodeIntElement(
                        descriptor = this.descriptor,
                        index = 0
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeDoubleElement(
                        descriptor = this.descriptor,
                        index = 1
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
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(this.descriptor)
        // After the mask, the arguments follow descriptor index order, so reordering the elements
        // means changing this call as well.
        return CreditNoteDto(bitMask0, local0, local1, local2, local3)
    }
}
