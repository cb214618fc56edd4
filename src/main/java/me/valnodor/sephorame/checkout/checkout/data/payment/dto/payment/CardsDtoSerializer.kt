/*
 * Converts CardsDto to and from any kotlinx.serialization format as a structure of ten optional,
 * nullable elements. The descriptor fixes each element's serial name and index. Serialize,
 * childSerializers and deserialize all refer to elements by those indices, so they must follow the
 * order of the addElement calls. Serialize writes an element only when it is non-null or when the
 * format asks for default values. Deserialize reads elements in whatever order the input gives
 * them, then builds CardsDto from the collected locals and a bit mask of which elements were
 * present.
 */
package me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment

import dto.CardsDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CardsDtoSerializer: GeneratedSerializer<CardsDto> {
    /**
     * The element count of 10 must equal the number of addElement calls below, and index n in
     * every method refers to the nth call here. All ten are marked optional, so decoding accepts
     * input that leaves out any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.payment.dto.payment.CardsDto", this, 10).apply {
        addElement("cardType", isOptional = true)
        addElement("checksumVerificationEnabled", isOptional = true)
        addElement("image", isOptional = true)
        addElement("name", isOptional = true)
        addElement("numberLengths", isOptional = true)
        addElement("numberPrefixes", isOptional = true)
        addElement("securityCodeLength", isOptional = true)
        addElement("c_csEnablePayerAuthentication", isOptional = true)
        addElement("c_disableDSP2", isOptional = true)
        addElement("c_paymentType", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: CardsDto) {
        val output = encoder.beginStructure(this.descriptor)
        // Every nullable element follows the same rule. With cardType null and defaults not
        // requested, no cardType key is emitted at all, not even an explicit null. When cardType
        // holds any string it is always written.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || value.cardType != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 0,
                serializer = String.serializer(),
                value = value.cardType
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || value.checksumVerificationEnabled != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 1,
                serializer = Boolean.serializer(),
                value = value.checksumVerificationEnabled
        )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 2) || value.image != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 2,
                serializer = String.serializer(),
                value = value.image
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 3) || value.name != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 3,
                serializer = String.serializer(),
                value = value.name
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 4) || value.numberLengths != null) {
            // The list serializers for numberLengths and numberPrefixes come from
            // CardsDto.fieldSerializers at indices 4 and 5. childSerializers and deserialize use
            // the same entries, so all three methods agree on how each list element is handled.
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 4,
                serializer = CardsDto.fieldSerializers[4].value,
                value = value.numberLengths
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 5) || value.numberPrefixes != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 5,
                serializer = CardsDto.fieldSerializers[5].value,
                value = value.numberPrefixes
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 6) || value.securityCodeLength != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 6,
                serializer = Int.serializer(),
                value = value.securityCodeLength
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 7) || value.c_csEnablePayerAuthentication != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 7,
                serializer = Boolean.serializer(),
                value = value.c_csEnablePayerAuthentication
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 8) || value.c_disableDSP2 != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 8,
                serializer = Boolean.serializer(),
                value = value.c_disableDSP2
            )
        }
        // c_paymentType is the last element, index 9. A new element would need a matching
        // addElement call, a branch here, a childSerializers entry, a local, a when branch and a
        // constructor argument.
        if (output.shouldEncodeElementDefault(this.descriptor, 9) || value.c_paymentType != null) {
            output.encodeNullableSerializableElement(
                descriptor = this.descriptor,
                index = 9,
                serializer = String.serializer(),
                value = value.c_paymentType
            )
        }

        // Every element write must happen between beginStructure and this call, which closes the
        // structure for the format.
        output.endStructure(this.descriptor)
    }

    /**
     * Serializers are listed in descriptor index order, each wrapped as nullable to match the
     * nullable fields. Entries 4 and 5 are the same fieldSerializers entries used in serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        CardsDto.fieldSerializers[4].value.nullable,
        CardsDto.fieldSerializers[5].value.nullable,
        Int.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable
    )

    /**
     * Reads one element at a time by index until the decoder returns -1
     * (CompositeDecoder.DECODE_DONE). Each element is stored in its own local and its bit is set;
     * elements the input omits leave their local null and their bit clear.
     */
    override fun deserialize(decoder: Decoder): CardsDto {
        // Bit n is set once element n has been read
        var bitMask0 = 0
        var local0: String? = null
        var local1: Boolean? = null
        var local2: String? = null
        var local3: String? = null
        var local4: List<Int>? = null
        var local5: List<String>? = null
        var local6: Int? = null
        var local7: Boolean? = null
        var local8: Boolean? = null
        var local9: String? = null

        val input = decoder.beginStructure(this.descriptor)
        while (true) {
            val index = input.decodeElementIndex(this.descriptor)
            // The loop breaks before the when, so the end signal -1 never reaches the else branch
            // and is never reported as an unknown field.
            if (index == -1) break
            // Any index outside 0..9 throws UnknownFieldException, so the branches here must cover
            // exactly the indices the descriptor declares.
            when (index) {
                0 -> {
                    // previousValue hands the deserializer whatever was decoded earlier for this
                    // element. If the same key appears twice, the later read replaces the local
                    // and the bit is simply set again.
                    local0 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 0,
                        deserializer = String.serializer(),
                        previousValue = local0
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 1,
                        deserializer = Boolean.serializer(),
                        previousValue = local1
                    )
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 2,
                        deserializer = String.serializer(),
                        previousValue = local2
                    )
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 3,
                        deserializer = String.serializer(),
                        previousValue = local3
                    )
                    bitMask0 = bitMask0 or 8
                }
                // Elements 4 and 5 decode into List<Int> and List<String>, matching the types of
                // local4 and local5.
                4 -> {
                    local4 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 4,
                        deserializer = CardsDto.fieldSerializers[4].value,
                        previousValue = local4
                    )
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 5,
                        deserializer = CardsDto.fieldSerializers[5].value,
                        previousValue = local5
                    )
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local6 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 6,
                        deserializer = Int.serializer(),
                        previousValue = local6
                    )
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    local7 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 7,
                        deserializer = Boolean.serializer(),
                        previousValue = local7
                    )
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    local8 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 8,
                        deserializer = Boolean.serializer(),
                        previousValue = local8
                    )
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(
                        descriptor = this.descriptor,
                        index = 9,
                        deserializer = String.serializer(),
                        previousValue = local9
                    )
                    bitMask0 = bitMask0 or 512
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure is called only after the loop has consumed every element, so the decoder
        // finishes the structure before the object is built.
        input.endStructure(this.descriptor)
        // The mask comes first, then the ten locals in index order. Input holding only cardType
        // and securityCodeLength gives a mask of 1 or 64 = 65, and the other eight values arrive
        // as null.
        return CardsDto(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9)
    }
}
