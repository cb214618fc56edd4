/*
 * Converts BillingAddressDto to and from a structure of twelve elements, each an optional nullable
 * string. The descriptor names them in a fixed order, and each name's position is its element
 * index. Serialize checks each index in turn and writes only the values that are non-null or that
 * the format wants written as defaults. Deserialize fills one local per element and sets bit 1 shl
 * index for each element read. The descriptor marks no element as required, so any subset of keys,
 * including none, is read by the loop.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(message = "This object is used for serialization implementation. Please do not use it directly.")
object `BillingAddressDto$$serializer` : GeneratedSerializer<BillingAddressDto> {
    /**
     * The count 12 must equal the number of addElement calls below and the size of
     * childSerializers, since indices 0 to 11 are shared by all three.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.confirmation.data.remote.dto.BillingAddressDto", this, 12).apply {
        addElement("id", true)
        addElement("address1", true)
        addElement("address2", true)
        // This name and the other c_ names below differ from their property names (area, district,
        // phonePrefix). The serial name is what appears in the payload, so renaming it changes
        // which input key fills the property.
        addElement("c_area", true)
        addElement("c_district", true)
        addElement("c_phonePrefix", true)
        addElement("city", true)
        addElement("countryCode", true)
        addElement("firstName", true)
        addElement("fullName", true)
        addElement("lastName", true)
        addElement("phone", true)
    }

    override fun serialize(encoder: Encoder, value: BillingAddressDto) {
        val struct = encoder.beginStructure(descriptor)
        // Every block below follows the same rule: a null field is skipped unless the format asks
        // for defaults. An address with only city set therefore usually encodes as a single key.
        if (struct.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            struct.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 1) || value.address1 != null) {
            struct.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.address1)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 2) || value.address2 != null) {
            struct.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.address2)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 3) || value.area != null) {
            struct.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.area)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 4) || value.district != null) {
            struct.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.district)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 5) || value.phonePrefix != null) {
            struct.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.phonePrefix)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 6) || value.city != null) {
            struct.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.city)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 7) || value.countryCode != null) {
            struct.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.countryCode)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 8) || value.firstName != null) {
            struct.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.firstName)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 9) || value.fullName != null) {
            struct.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.fullName)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 10) || value.lastName != null) {
            struct.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.lastName)
        }
        if (struct.shouldEncodeElementDefault(descriptor, 11) || value.phone != null) {
            struct.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.phone)
        }
        // Closes the structure opened at the top, pairing each beginStructure call here with one
        // endStructure.
        struct.endStructure(descriptor)
    }

    /**
     * Twelve nullable string serializers, one per index, in the same order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BillingAddressDto {
        val struct = decoder.beginStructure(descriptor)
        var id: String? = null
        var address1: String? = null
        var address2: String? = null
        var area: String? = null
        var district: String? = null
        var phonePrefix: String? = null
        var city: String? = null
        var countryCode: String? = null
        var firstName: String? = null
        var fullName: String? = null
        var lastName: String? = null
        var phone: String? = null
        // With twelve elements the mask uses the bits 1 through 2048. All keys present gives 4095,
        // and only city and phone gives 64 + 2048 = 2112.
        var setFields = 0
        var index: Int
        // decodeElementIndex returns -1 when no elements remain. An empty object therefore ends
        // the loop at once, with every local null and the mask 0.
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    // The current value is passed back as the previous one, so a key that occurs
                    // twice keeps its later value and its bit stays set.
                    id = struct.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    setFields = setFields or 1
                }
                1 -> {
                    address1 = struct.decodeNullableSerializableElement(descriptor, 1, StringSerializer, address1)
                    setFields = setFields or 2
                }
                2 -> {
                    address2 = struct.decodeNullableSerializableElement(descriptor, 2, StringSerializer, address2)
                    setFields = setFields or 4
                }
                3 -> {
                    area = struct.decodeNullableSerializableElement(descriptor, 3, StringSerializer, area)
                    setFields = setFields or 8
                }
                4 -> {
                    district = struct.decodeNullableSerializableElement(descriptor, 4, StringSerializer, district)
                    setFields = setFields or 16
                }
                5 -> {
                    phonePrefix = struct.decodeNullableSerializableElement(descriptor, 5, StringSerializer, phonePrefix)
                    setFields = setFields or 32
                }
                6 -> {
                    city = struct.decodeNullableSerializableElement(descriptor, 6, StringSerializer, city)
                    setFields = setFields or 64
                }
                7 -> {
                    countryCode = struct.decodeNullableSerializableElement(descriptor, 7, StringSerializer, countryCode)
                    setFields = setFields or 128
                }
                8 -> {
                    firstName = struct.decodeNullableSerializableElement(descriptor, 8, StringSerializer, firstName)
                    setFields = setFields or 256
                }
                9 -> {
                    fullName = struct.decodeNullableSerializableElement(descriptor, 9, StringSerializer, fullName)
                    setFields = setFields or 512
                }
                10 -> {
                    lastName = struct.decodeNullableSerializableElement(descriptor, 10, StringSerializer, lastName)
                    setFields = setFields or 1024
                }
                11 -> {
                    phone = struct.decodeNullableSerializableElement(descriptor, 11, StringSerializer, phone)
                    setFields = setFields or 2048
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called after the loop so the decoder finishes the structure before the constructor runs.
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return BillingAddressDto(
            setFields,
            id,
            address1,
            address2,
            area,
            district,
            phonePrefix,
            city,
            countryCode,
            firstName,
            fullName,
            lastName,
            phone,
        )
    }
}
