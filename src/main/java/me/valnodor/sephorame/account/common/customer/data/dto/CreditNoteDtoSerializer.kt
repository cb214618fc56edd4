/*
 * Converts CreditNoteDto to and from any kotlinx.serialization format as a structure of seven
 * named elements. The descriptor built in init fixes each element's name and index. serialize
 * writes the elements in index order. deserialize accepts them in whatever order the decoder
 * yields, then passes the collected values and a bitmask of the indexes it read to the
 * CreditNoteDto constructor. childSerializers lists one serializer per index in that same order,
 * so the descriptor, both directions and that array must change together.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object `CreditNoteDto$$serializer` : GeneratedSerializer<CreditNoteDto> {
    override val descriptor: SerialDescriptor
    init {
        // The count of 7 must equal the number of addElement calls below. Each element's index is
        // the position of its call, so ID is 0 and issuedDate is 6, and every index used later in
        // this object relies on that order.
        val serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.common.customer.data.dto.CreditNoteDto", this, 7)
        serialDescriptor.addElement("ID", false)
        serialDescriptor.addElement("amount", false)
        serialDescriptor.addElement("amountDisplay", false)
        serialDescriptor.addElement("closeToExpire", false)
        serialDescriptor.addElement("currency", false)
        serialDescriptor.addElement("expiryDate", false)
        serialDescriptor.addElement("issuedDate", false)
        this.descriptor = serialDescriptor
    }

    /**
     * Writes every element on each call, with no default skipping, because none of the seven was
     * added as optional. The index passed with each value must match its addElement position; for
     * example, currency goes out as 4.
     */
    override fun serialize(encoder: Encoder, value: CreditNoteDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.ID)
        output.encodeDoubleElement(descriptor, 1, value.amount)
        output.encodeStringElement(descriptor, 2, value.amountDisplay)
        output.encodeBooleanElement(descriptor, 3, value.closeToExpire)
        output.encodeStringElement(descriptor, 4, value.currency)
        output.encodeStringElement(descriptor, 5, value.expiryDate)
        output.encodeStringElement(descriptor, 6, value.issuedDate)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CreditNoteDto {
        // Each local starts at zero, false or null and changes only when its index arrives. An
        // element absent from the input keeps this start value and leaves its bit clear in
        // bitField.
        var field_ID: Int = 0
        var field_amount: Double = 0.0
        var field_amountDisplay: String? = null
        var field_closeToExpire: Boolean = false
        var field_currency: String? = null
        var field_expiryDate: String? = null
        var field_issuedDate: String? = null
        // one bit per element that was read, handed to the constructor
        var bitField = 0
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        field_ID = decodeIntElement(descriptor, 0)
                        // Bit n stands for element index n. Reading only ID and currency, for
                        // example, gives 0b1 or 0b10000 = 0b10001 = 17.
                        bitField = bitField or 0b1
                        continue@loop
                    }
                    1 -> {
                        field_amount = decodeDoubleElement(descriptor, 1)
                        bitField = bitField or 0b10
                        continue@loop
                    }
                    2 -> {
                        field_amountDisplay = decodeStringElement(descriptor, 2)
                        bitField = bitField or 0b100
                        continue@loop
                    }
                    3 -> {
                        field_closeToExpire = decodeBooleanElement(descriptor, 3)
                        bitField = bitField or 0b1000
                        continue@loop
                    }
                    4 -> {
                        field_currency = decodeStringElement(descriptor, 4)
                        bitField = bitField or 0b10000
                        continue@loop
                    }
                    5 -> {
                        field_expiryDate = decodeStringElement(descriptor, 5)
                        bitField = bitField or 0b100000
                        continue@loop
                    }
                    6 -> {
                        field_issuedDate = decodeStringElement(descriptor, 6)
                        bitField = bitField or 0b1000000
                        continue@loop
                    }
                    // DECODE_DONE ends the loop. Any other index outside 0..6 falls to the else
                    // branch and throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        return CreditNoteDto (
            bitField, field_ID, field_amount, field_amountDisplay, field_closeToExpire, field_currency, field_expiryDate, field_issuedDate
        )
    }

    /**
     * Entries follow descriptor index order: Int for ID at 0, Double for amount at 1, Boolean for
     * closeToExpire at 3, and String at 2, 4, 5 and 6. None is wrapped as nullable, matching the
     * non-null values written in serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf (
         Int.serializer(),
         Double.serializer(),
         String.serializer(),
         Boolean.serializer(),
         String.serializer(),
         String.serializer(),
         String.serializer()
    )
}
