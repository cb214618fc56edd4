/*
 * Converts CustomerPersonalInfoDto to and from kotlinx.serialization formats as a structure of six
 * named elements. Four of them are required strings, and phoneMobile and birthday are nullable
 * optionals. serialize always writes the four required strings and writes the two optionals only
 * when they are non-null or the encoder asks for defaults. deserialize gathers elements in any
 * order into locals plus an index bitmask and passes both to the CustomerPersonalInfoDto
 * constructor. childSerializers mirrors the same index order, with .nullable only on the two
 * optional entries.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object `CustomerPersonalInfoDto$$serializer` : GeneratedSerializer<CustomerPersonalInfoDto> {
    override val descriptor: SerialDescriptor
    init {
        // The 6 must match the number of addElement calls. Call order sets the indexes, running
        // from firstName at 0 to birthday at 5.
        val serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.common.customer.data.dto.CustomerPersonalInfoDto", this, 6)
        serialDescriptor.addElement("firstName", false)
        serialDescriptor.addElement("lastName", false)
        // Unlike in CustomerDto, c_phonePrefix (index 4) is a required non-null String here, and
        // c_civility is a required element with no counterpart there.
        serialDescriptor.addElement("c_civility", false)
        serialDescriptor.addElement("phoneMobile", true)
        serialDescriptor.addElement("c_phonePrefix", false)
        serialDescriptor.addElement("birthday", true)
        this.descriptor = serialDescriptor
    }

    /**
     * Indexes 0, 1, 2 and 4 are always written. Indexes 3 and 5 are skipped when null unless the
     * format's shouldEncodeElementDefault returns true.
     */
    override fun serialize(encoder: Encoder, value: CustomerPersonalInfoDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.firstName)
        output.encodeStringElement(descriptor, 1, value.lastName)
        output.encodeStringElement(descriptor, 2, value.c_civility)
        // With phoneMobile null and defaults not requested, for example, index 3 is omitted and
        // the output holds five elements.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.phoneMobile != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.phoneMobile)
        output.encodeStringElement(descriptor, 4, value.c_phonePrefix)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.birthday != null) output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.birthday)
        output.endStructure(descriptor)
    }

    /**
     * All six locals start at null and are replaced only when their index arrives, so a missing
     * element reaches the constructor as null with its bit clear.
     */
    override fun deserialize(decoder: Decoder): CustomerPersonalInfoDto {
        var field_firstName: String? = null
        var field_lastName: String? = null
        var field_c_civility: String? = null
        var field_phoneMobile: String? = null
        var field_c_phonePrefix: String? = null
        var field_birthday: String? = null
        // one bit per element that was read, handed to the constructor
        var bitField = 0
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        field_firstName = decodeStringElement(descriptor, 0)
                        bitField = bitField or 0b1
                        continue@loop
                    }
                    1 -> {
                        field_lastName = decodeStringElement(descriptor, 1)
                        bitField = bitField or 0b10
                        continue@loop
                    }
                    2 -> {
                        field_c_civility = decodeStringElement(descriptor, 2)
                        bitField = bitField or 0b100
                        continue@loop
                    }
                    3 -> {
                        // Passing field_phoneMobile as the previous value gives a repeated key
                        // access to the earlier decoded result.
                        field_phoneMobile = decodeNullableSerializableElement(descriptor, 3, String.serializer(), field_phoneMobile)
                        bitField = bitField or 0b1000
                        continue@loop
                    }
                    4 -> {
                        field_c_phonePrefix = decodeStringElement(descriptor, 4)
                        bitField = bitField or 0b10000
                        continue@loop
                    }
                    5 -> {
                        field_birthday = decodeNullableSerializableElement(descriptor, 5, String.serializer(), field_birthday)
                        // With all six elements read, bitField is 0b111111 = 63. Without
                        // phoneMobile and birthday, it is 0b010111 = 23.
                        bitField = bitField or 0b100000
                        continue@loop
                    }
                    // DECODE_DONE ends the loop. Any other index outside 0..5 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        return CustomerPersonalInfoDto (
            bitField,
            field_firstName,
            field_lastName,
            field_c_civility,
            field_phoneMobile,
            field_c_phonePrefix,
            field_birthday
        )
    }

    /**
     * Entries follow descriptor index order. Only indexes 3 and 5 are .nullable, matching the two
     * elements decoded with decodeNullableSerializableElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf (
         String.serializer(),
         String.serializer(),
         String.serializer(),
         String.serializer().nullable,
         String.serializer(),
         String.serializer().nullable
    )
}
