/*
 * Converts ShippingAddressDto to and from any kotlinx.serialization format through an
 * eight-element descriptor whose indices tie each serial name to one property. serialize always
 * writes the three required elements and writes each optional one only when it differs from the
 * value it is compared with, or when the format asks for defaults. deserialize reads elements in
 * whatever order the input gives and records each one seen in a bit mask. It then passes that mask
 * with the raw values, including nulls for absent elements, to ShippingAddressDto. The descriptor,
 * childSerializers and both methods must keep the same index order.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import orderdetails.ShippingAddressDto

@OptIn(InternalSerializationApi::class)
object `ShippingAddressDto$$serializer` : GeneratedSerializer<ShippingAddressDto> {
    /**
     * The count 8 must equal the number of addElement calls, and their order fixes the indices 0
     * to 7 used below. The names are the keys in the encoded form, so c_area belongs to cArea and
     * c_phonePrefix to cPhonePrefix. Only address1, city and countryCode are marked as not
     * optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.ShippingAddressDto", this, 8).apply {
        addElement("address1", isOptional = false)
        addElement("address2", isOptional = true)
        addElement("c_area", isOptional = true)
        addElement("c_district", isOptional = true)
        addElement("c_phonePrefix", isOptional = true)
        addElement("city", isOptional = false)
        addElement("countryCode", isOptional = false)
        addElement("phone", isOptional = true)
    }

    /**
     * There is one serializer per index, in descriptor order. Only indices 1, 4 and 7 accept null;
     * the optional c_area and c_district at 2 and 3 are plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: ShippingAddressDto) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.address1)
            // address2 is compared with the empty string, not with null, so a null address2 is
            // still written as an explicit null, while an empty one is left out.
            if (shouldEncodeElementDefault(descriptor, 1) || value.address2 != "") {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.address2)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.cArea != "") {
                encodeStringElement(descriptor, 2, value.cArea)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.cDistrict != "") {
                encodeStringElement(descriptor, 3, value.cDistrict)
            }
            // cPhonePrefix and phone are skipped when null unless the format requests defaults.
            if (shouldEncodeElementDefault(descriptor, 4) || value.cPhonePrefix != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.cPhonePrefix)
            }
            encodeStringElement(descriptor, 5, value.city)
            encodeStringElement(descriptor, 6, value.countryCode)
            if (shouldEncodeElementDefault(descriptor, 7) || value.phone != null) {
                encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.phone)
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): ShippingAddressDto {
        decoder.beginStructure(descriptor).run {
            var shouldDecode = true
            // index only keeps the last position read, so that UnknownFieldException can report
            // it.
            var index = CompositeDecoder.DECODE_DONE
            // Bit mask of the elements that were present in the input
            var seenFields = 0
            var field0: String?
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5: String?
            var field6: String?
            var field7: String? = null
            // Required slots also start as null, so a missing required key reaches
            // ShippingAddressDto as null with its bit clear.
            field0 = null
            field5 = null
            field6 = null
            while (shouldDecode) {
                // The decoder returns indices in input order, not descriptor order, and
                // DECODE_DONE once the object ends. A repeated key overwrites the earlier value
                // and leaves its bit set.
                when (decodeElementIndex(descriptor).also { index = it }) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        field0 = decodeStringElement(descriptor, 0)
                        // Bit n stands for index n. An input holding only address1, city and
                        // countryCode yields 1 or 0x20 or 0x40 = 0x61, which is 97.
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        // A present key with an explicit null still sets bit 2, so it stays
                        // distinguishable from an absent key even though field1 is null in both
                        // cases.
                        field1 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), field1)
                        seenFields = seenFields or 2
                    }
                    2 -> {
                        field2 = decodeStringElement(descriptor, 2)
                        seenFields = seenFields or 4
                    }
                    3 -> {
                        field3 = decodeStringElement(descriptor, 3)
                        seenFields = seenFields or 8
                    }
                    4 -> {
                        field4 = decodeNullableSerializableElement(descriptor, 4, String.serializer(), field4)
                        seenFields = seenFields or 0x10
                    }
                    5 -> {
                        field5 = decodeStringElement(descriptor, 5)
                        seenFields = seenFields or 0x20
                    }
                    6 -> {
                        field6 = decodeStringElement(descriptor, 6)
                        seenFields = seenFields or 0x40
                    }
                    7 -> {
                        field7 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), field7)
                        seenFields = seenFields or 0x80
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            return ShippingAddressDto(
                seenFields,
                field0,
                field1,
                field2,
                field3,
                field4,
                field5,
                field6,
                field7,
            )
        }
    }
}
