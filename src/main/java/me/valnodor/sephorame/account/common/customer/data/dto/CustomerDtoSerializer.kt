/*
 * Converts CustomerDto to and from kotlinx.serialization formats as a structure of 24 named
 * elements. Five of them are plain required values and the rest are nullable or defaulted
 * optionals. serialize always writes the required strings and writes an optional only when it
 * differs from null or false, or when the encoder asks for defaults. deserialize collects elements
 * in any order, records each index it read in a bitmask, and hands both to the CustomerDto
 * constructor. The four list-typed elements and the two nested DTOs take their serializers from
 * CustomerDto.childSerializers and from other serializer objects.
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
object `CustomerDto$$serializer` : GeneratedSerializer<CustomerDto> {
    override val descriptor: SerialDescriptor
    init {
        // The 24 must equal the number of addElement calls that follow. Indexes come from call
        // order, and serialize, deserialize and childSerializers all refer to elements by these
        // numbers, so inserting an element shifts every later index in all four places.
        val serialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.common.customer.data.dto.CustomerDto", this, 24)
        // An isOptional of false marks the required elements: email, firstName, lastName,
        // customerId (7) and c_encryptedValnodorCardNumber (21). All other elements are optional.
        serialDescriptor.addElement("email", false)
        serialDescriptor.addElement("firstName", false)
        serialDescriptor.addElement("lastName", false)
        // An element added with true may be absent from the input, while one added with false has
        // to be supplied. The optional flags here line up with the elements that serialize writes
        // conditionally.
        serialDescriptor.addElement("salutation", true)
        serialDescriptor.addElement("phoneMobile", true)
        serialDescriptor.addElement("c_phonePrefix", true)
        serialDescriptor.addElement("birthday", true)
        serialDescriptor.addElement("customerId", false)
        serialDescriptor.addElement("gender", true)
        serialDescriptor.addElement("paymentInstruments", true)
        serialDescriptor.addElement("c_creditNotes", true)
        serialDescriptor.addElement("addresses", true)
        serialDescriptor.addElement("c_wishlistId", true)
        serialDescriptor.addElement("c_wishlistCachingData", true)
        serialDescriptor.addElement("preferredLocale", true)
        serialDescriptor.addElement("c_favStoreId", true)
        serialDescriptor.addElement("c_isSubscribedByTextMessage", true)
        serialDescriptor.addElement("c_isSubscribedByEmail", true)
        serialDescriptor.addElement("c_valnodorCard", true)
        serialDescriptor.addElement("c_loyaltyData", true)
        serialDescriptor.addElement("c_ordersCount", true)
        serialDescriptor.addElement("c_encryptedValnodorCardNumber", false)
        serialDescriptor.addElement("c_settings", true)
        serialDescriptor.addElement("c_isDeleteAccountRequested", true)
        this.descriptor = serialDescriptor
    }

    /**
     * Required elements 0, 1, 2, 7 and 21 are written as plain strings on every call. Each other
     * element is guarded so that a null or false value is left out of the output unless the
     * format's shouldEncodeElementDefault asks for defaults to be written.
     */
    override fun serialize(encoder: Encoder, value: CustomerDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.email)
        output.encodeStringElement(descriptor, 1, value.firstName)
        output.encodeStringElement(descriptor, 2, value.lastName)
        // For example, with salutation null and defaults not requested, index 3 is skipped
        // entirely rather than written as an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.salutation != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.salutation)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.phoneMobile != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.phoneMobile)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.c_phonePrefix != null) output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.c_phonePrefix)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.birthday != null) output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.birthday)
        output.encodeStringElement(descriptor, 7, value.customerId)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.gender != null) output.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.gender)
        // The four list elements (9, 10, 11 and 13) have no serializer built in here. Each one is
        // read from this array by index through .value and cast to KSerializer<Any>, so a single
        // call shape serves every list type.
        val fields = CustomerDto.childSerializers
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.paymentInstruments != null) output.encodeNullableSerializableElement(descriptor, 9, fields[9].value as KSerializer<Any>, value.paymentInstruments)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.c_creditNotes != null) output.encodeNullableSerializableElement(descriptor, 10, fields[10].value as KSerializer<Any>, value.c_creditNotes)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.addresses != null) output.encodeNullableSerializableElement(descriptor, 11, fields[11].value as KSerializer<Any>, value.addresses)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.c_wishlistId != null) output.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.c_wishlistId)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.c_wishlistCachingData != null) output.encodeNullableSerializableElement(descriptor, 13, fields[13].value as KSerializer<Any>, value.c_wishlistCachingData)
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.preferredLocale != null) output.encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.preferredLocale)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.c_favStoreId != null) output.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.c_favStoreId)
        // The two subscription flags are non-null Booleans, so the guard tests the value itself. A
        // false flag is written only when the format requests defaults, and a true flag is always
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.c_isSubscribedByTextMessage) output.encodeBooleanElement(descriptor, 16, value.c_isSubscribedByTextMessage)
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.c_isSubscribedByEmail) output.encodeBooleanElement(descriptor, 17, value.c_isSubscribedByEmail)
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.c_valnodorCard != null) output.encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.c_valnodorCard)
        // Nested objects go through their own serializer objects, wrapped by
        // encodeNullableSerializableElement so that a null value can still be written when
        // defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.c_loyaltyData != null) output.encodeNullableSerializableElement(descriptor, 19, `LoyaltyDataDto$$serializer`, value.c_loyaltyData)
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.c_ordersCount != null) output.encodeNullableSerializableElement(descriptor, 20, Int.serializer(), value.c_ordersCount)
        // Index 21 is required, so it is written unconditionally even though it sits among
        // optional elements. Its position must stay 21 to match the descriptor.
        output.encodeStringElement(descriptor, 21, value.c_encryptedValnodorCardNumber)
        if (output.shouldEncodeElementDefault(descriptor, 22) || value.c_settings != null) output.encodeNullableSerializableElement(descriptor, 22, `SettingsDto$$serializer`, value.c_settings)
        if (output.shouldEncodeElementDefault(descriptor, 23) || value.c_isDeleteAccountRequested != null) output.encodeNullableSerializableElement(descriptor, 23, Boolean.serializer(), value.c_isDeleteAccountRequested)
        output.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them. Each arm stores the value, sets
     * bit n for index n, and loops again until DECODE_DONE. The locals for required strings start
     * at null and stay null if their element never arrives; the constructor receives them together
     * with bitField.
     */
    override fun deserialize(decoder: Decoder): CustomerDto {
        var field_email: String? = null
        var field_firstName: String? = null
        var field_lastName: String? = null
        var field_salutation: String? = null
        var field_phoneMobile: String? = null
        var field_c_phonePrefix: String? = null
        var field_birthday: String? = null
        var field_customerId: String? = null
        var field_gender: Int? = null
        // List elements are typed List<*> here because their item types are known only through the
        // lazily held serializers in CustomerDto.childSerializers.
        var field_paymentInstruments: List<*>? = null
        var field_c_creditNotes: List<*>? = null
        var field_addresses: List<*>? = null
        var field_c_wishlistId: String? = null
        var field_c_wishlistCachingData: List<*>? = null
        var field_preferredLocale: String? = null
        var field_c_favStoreId: String? = null
        // Non-null Booleans start at false, the same value that serialize omits by default, so a
        // flag missing from the input is decoded as false.
        var field_c_isSubscribedByTextMessage: Boolean = false
        var field_c_isSubscribedByEmail: Boolean = false
        var field_c_valnodorCard: String? = null
        var field_c_loyaltyData: LoyaltyDataDto? = null
        var field_c_ordersCount: Int? = null
        var field_c_encryptedValnodorCardNumber: String? = null
        var field_c_settings: SettingsDto? = null
        var field_c_isDeleteAccountRequested: Boolean? = null
        // one bit per element that was read, handed to the constructor
        var bitField = 0
        // The same childSerializers array used by serialize, read once before the loop so each
        // list arm reuses it.
        val fields = CustomerDto.childSerializers
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        field_email = decodeStringElement(descriptor, 0)
                        bitField = bitField or 0b1
                        continue@loop
                    }
                    1 -> {
                        field_firstName = decodeStringElement(descriptor, 1)
                        bitField = bitField or 0b10
                        continue@loop
                    }
                    2 -> {
                        field_lastName = decodeStringElement(descriptor, 2)
                        bitField = bitField or 0b100
                        continue@loop
                    }
                    3 -> {
                        // The current local is passed as the previous value, so if the same key
                        // appears twice, the second decode has the earlier result available.
                        field_salutation = decodeNullableSerializableElement(descriptor, 3, String.serializer(), field_salutation)
                        bitField = bitField or 0b1000
                        continue@loop
                    }
                    4 -> {
                        field_phoneMobile = decodeNullableSerializableElement(descriptor, 4, String.serializer(), field_phoneMobile)
                        bitField = bitField or 0b10000
                        continue@loop
                    }
                    5 -> {
                        field_c_phonePrefix = decodeNullableSerializableElement(descriptor, 5, String.serializer(), field_c_phonePrefix)
                        bitField = bitField or 0b100000
                        continue@loop
                    }
                    6 -> {
                        field_birthday = decodeNullableSerializableElement(descriptor, 6, String.serializer(), field_birthday)
                        bitField = bitField or 0b1000000
                        continue@loop
                    }
                    7 -> {
                        field_customerId = decodeStringElement(descriptor, 7)
                        // customerId at index 7 sets 1 shl 7 = 128. All five required elements
                        // together (bits 0, 1, 2, 7, 21) give 1 + 2 + 4 + 128 + 2097152 = 2097287.
                        bitField = bitField or 0b10000000
                        continue@loop
                    }
                    8 -> {
                        field_gender = decodeNullableSerializableElement(descriptor, 8, Int.serializer(), field_gender)
                        bitField = bitField or 0b100000000
                        continue@loop
                    }
                    9 -> {
                        // The untyped result is cast back to List<*>? to fit the local. The cast
                        // succeeds only if the serializer at fields[9] produces a List.
                        field_paymentInstruments = decodeNullableSerializableElement(descriptor, 9, fields[9].value as KSerializer<Any>, field_paymentInstruments) as List<*>?
                        bitField = bitField or 0b1000000000
                        continue@loop
                    }
                    10 -> {
                        field_c_creditNotes = decodeNullableSerializableElement(descriptor, 10, fields[10].value as KSerializer<Any>, field_c_creditNotes) as List<*>?
                        bitField = bitField or 0b10000000000
                        continue@loop
                    }
                    11 -> {
                        field_addresses = decodeNullableSerializableElement(descriptor, 11, fields[11].value as KSerializer<Any>, field_addresses) as List<*>?
                        bitField = bitField or 0b100000000000
                        continue@loop
                    }
                    12 -> {
                        field_c_wishlistId = decodeNullableSerializableElement(descriptor, 12, String.serializer(), field_c_wishlistId)
                        bitField = bitField or 0b1000000000000
                        continue@loop
                    }
                    13 -> {
                        field_c_wishlistCachingData = decodeNullableSerializableElement(descriptor, 13, fields[13].value as KSerializer<Any>, field_c_wishlistCachingData) as List<*>?
                        bitField = bitField or 0b10000000000000
                        continue@loop
                    }
                    14 -> {
                        field_preferredLocale = decodeNullableSerializableElement(descriptor, 14, String.serializer(), field_preferredLocale)
                        bitField = bitField or 0b100000000000000
                        continue@loop
                    }
                    15 -> {
                        field_c_favStoreId = decodeNullableSerializableElement(descriptor, 15, String.serializer(), field_c_favStoreId)
                        bitField = bitField or 0b1000000000000000
                        continue@loop
                    }
                    16 -> {
                        field_c_isSubscribedByTextMessage = decodeBooleanElement(descriptor, 16)
                        bitField = bitField or 0b10000000000000000
                        continue@loop
                    }
                    17 -> {
                        field_c_isSubscribedByEmail = decodeBooleanElement(descriptor, 17)
                        bitField = bitField or 0b100000000000000000
                        continue@loop
                    }
                    18 -> {
                        field_c_valnodorCard = decodeNullableSerializableElement(descriptor, 18, String.serializer(), field_c_valnodorCard)
                        bitField = bitField or 0b1000000000000000000
                        continue@loop
                    }
                    19 -> {
                        // The nested LoyaltyDataDto is decoded by its own serializer object, and
                        // the result may be null when the input holds an explicit null.
                        field_c_loyaltyData = decodeNullableSerializableElement(descriptor, 19, `LoyaltyDataDto$$serializer`, field_c_loyaltyData)
                        bitField = bitField or 0b10000000000000000000
                        continue@loop
                    }
                    20 -> {
                        field_c_ordersCount = decodeNullableSerializableElement(descriptor, 20, Int.serializer(), field_c_ordersCount)
                        bitField = bitField or 0b100000000000000000000
                        continue@loop
                    }
                    21 -> {
                        field_c_encryptedValnodorCardNumber = decodeStringElement(descriptor, 21)
                        // Bit 21 is 0b1 followed by 21 zeros, which is 2097152.
                        bitField = bitField or 0b1000000000000000000000
                        continue@loop
                    }
                    22 -> {
                        field_c_settings = decodeNullableSerializableElement(descriptor, 22, `SettingsDto$$serializer`, field_c_settings)
                        bitField = bitField or 0b10000000000000000000000
                        continue@loop
                    }
                    23 -> {
                        field_c_isDeleteAccountRequested = decodeNullableSerializableElement(descriptor, 23, Boolean.serializer(), field_c_isDeleteAccountRequested)
                        // The highest bit used is 1 shl 23 = 8388608, so all 24 indexes fit in a
                        // single Int mask.
                        bitField = bitField or 0b100000000000000000000000
                        continue@loop
                    }
                    // Indexes outside 0..23, other than DECODE_DONE, throw UnknownFieldException,
                    // so this loop itself never skips an element.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Arguments follow descriptor index order after the leading bitField. Reordering them
        // without changing the descriptor would pass values into the wrong parameters wherever the
        // types happen to match.
        return CustomerDto (
            bitField,
            field_email,
            field_firstName,
            field_lastName,
            field_salutation,
            field_phoneMobile,
            field_c_phonePrefix,
            field_birthday,
            field_customerId,
            field_gender,
            field_paymentInstruments,
            field_c_creditNotes,
            field_addresses,
            field_c_wishlistId,
            field_c_wishlistCachingData,
            field_preferredLocale,
            field_c_favStoreId,
            field_c_isSubscribedByTextMessage,
            field_c_isSubscribedByEmail,
            field_c_valnodorCard,
            field_c_loyaltyData,
            field_c_ordersCount,
            field_c_encryptedValnodorCardNumber,
            field_c_settings,
            field_c_isDeleteAccountRequested
        )
    }

    /**
     * Returns one serializer per descriptor index. Optional elements are wrapped with .nullable,
     * while required elements 0, 1, 2, 7 and 21 and the two Boolean flags at 16 and 17 are not.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val fields = CustomerDto.childSerializers
         return arrayOf (
             String.serializer(),
             String.serializer(),
             String.serializer(),
             String.serializer().nullable,
             String.serializer().nullable,
             String.serializer().nullable,
             String.serializer().nullable,
             String.serializer(),
             Int.serializer().nullable,
             (fields[9].value as KSerializer<Any>).nullable,
             (fields[10].value as KSerializer<Any>).nullable,
             (fields[11].value as KSerializer<Any>).nullable,
             String.serializer().nullable,
             (fields[13].value as KSerializer<Any>).nullable,
             String.serializer().nullable,
             String.serializer().nullable,
             Boolean.serializer(),
             Boolean.serializer(),
             String.serializer().nullable,
             `LoyaltyDataDto$$serializer`.nullable,
             Int.serializer().nullable,
             String.serializer(),
             `SettingsDto$$serializer`.nullable,
             Boolean.serializer().nullable
         )
    }
}
