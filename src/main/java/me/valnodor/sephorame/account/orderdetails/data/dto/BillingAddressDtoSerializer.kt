/*
 * Converts BillingAddressDto to and from a structured encoding of twelve named elements, indexed 0
 * to 11 in the order they are added in init. The descriptor is built once in init and shared by
 * serialize, childSerializers and deserialize, so each element's index must agree across all three
 * and with the field it reads or fills. serialize writes the elements in index order between
 * beginStructure and endStructure. deserialize accepts them in whatever order the decoder reports,
 * and records which ones arrived in a bit mask that it passes to the DTO's constructor.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import dto.BillingAddressDto

@Deprecated(message = "This class is internal and its visibility will be changed.")
public object `BillingAddressDto$$serializer` : GeneratedSerializer<BillingAddressDto> {
    override val descriptor: SerialDescriptor
  
    init {
        // The count 12 must equal the number of addElement calls. The elements added with true are
        // exactly the five that serialize writes conditionally: address2, c_area, c_district,
        // c_phonePrefix and phone.
        val generatedDescriptor =
                PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.BillingAddressDto",
                        this, 12)
        generatedDescriptor.addElement("id", false)
        generatedDescriptor.addElement("address1", false)
        generatedDescriptor.addElement("address2", true)
        generatedDescriptor.addElement("c_area", true)
        generatedDescriptor.addElement("c_district", true)
        generatedDescriptor.addElement("c_phonePrefix", true)
        generatedDescriptor.addElement("city", false)
        generatedDescriptor.addElement("countryCode", false)
        generatedDescriptor.addElement("firstName", false)
        generatedDescriptor.addElement("fullName", false)
        generatedDescriptor.addElement("lastName", false)
        generatedDescriptor.addElement("phone", true)
        descriptor = generatedDescriptor
    }
  
    override fun serialize(encoder: y_2, `value`: BillingAddressDto) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.address1)
        // An optional string element is written only when z(descriptor) returns true or the value
        // is not the empty string, so an empty address2 can be left out of the output. c_area and
        // c_district follow the same rule.
        if (output.z(descriptor) || value.address2 != "") {
            output.encodeStringElement(descriptor, 2, value.address2)
        }
        if (output.z(descriptor) || value.cArea != "") {
            output.encodeStringElement(descriptor, 3, value.cArea)
        }
        if (output.z(descriptor) || value.cDistrict != "") {
            output.encodeStringElement(descriptor, 4, value.cDistrict)
        }
        // The nullable elements 5 and 11 are tested against null instead of the empty string. They
        // go through the nullable path, so a null can still be written when z(descriptor) returns
        // true.
        if (output.z(descriptor) || value.cPhonePrefix != null) {
            output.encodeNullableSerializableElement(descriptor, 5,
                    StringSerializer, value.cPhonePrefix)
        }
        // Required elements are written unconditionally and in index order.
        output.encodeStringElement(descriptor, 6, value.city)
        output.encodeStringElement(descriptor, 7, value.countryCode)
        output.encodeStringElement(descriptor, 8, value.firstName)
        output.encodeStringElement(descriptor, 9, value.fullName)
        output.encodeStringElement(descriptor, 10, value.lastName)
        if (output.z(descriptor) || value.phone != null) {
            output.encodeNullableSerializableElement(descriptor, 11,
                    StringSerializer, value.phone)
        }
        output.endStructure(descriptor)
    }
  
    /**
     * There is one serializer per index, in descriptor order. Indices 5 and 11 use the nullable
     * variant, which matches the nullable calls in serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            StringSerializer, StringSerializer, StringSerializer, StringSerializer,
            StringSerializer.nullable, StringSerializer,
            StringSerializer, StringSerializer, StringSerializer,
            StringSerializer, StringSerializer.nullable)
  
    override fun deserialize(decoder: Decoder): BillingAddressDto {
        val descriptor = descriptor
        val inp = decoder.beginStructure(descriptor)
        // Bit i of flags is set when element i is read. For example, a payload holding only id
        // (bit 0) and city (bit 6) yields 0b1000001, which is 65.
        var flags: Int = 0
        var cdot: Boolean = true
        // Every slot starts as null, so an element that never arrives reaches the constructor as
        // null with its bit clear.
        var input0: String? = null
        var input1: String? = null
        var input2: String? = null
        var input3: String? = null
        var input4: String? = null
        var input5: String? = null
        var input6: String? = null
        var input7: String? = null
        var input8: String? = null
        var input9: String? = null
        var input10: String? = null
        var input11: String? = null
        while (cdot) {
            // Indices arrive in whatever order the decoder reports them. -1 ends the loop, and any
            // index outside 0..11 throws UnknownFieldException.
            val index = inp.decodeElementIndex(descriptor)
            when (index) {
                // no more elements
                -1 -> cdot = false
                0 -> { input0 = inp.decodeStringElement(descriptor, 0)
                    flags = flags or 0b1 }
                1 -> { input1 = inp.decodeStringElement(descriptor, 1)
                    flags = flags or 0b10 }
                2 -> { input2 = inp.decodeStringElement(descriptor, 2)
                    flags = flags or 0b100 }
                3 -> { input3 = inp.decodeStringElement(descriptor, 3)
                    flags = flags or 0b1000 }
                4 -> { input4 = inp.decodeStringElement(descriptor, 4)
                    flags = flags or 0b10000 }
                // The slot's current value is passed back as the previous value of the nullable
                // element.
                5 -> { input5 = inp.decodeNullableSerializableElement(descriptor,
                        5, StringSerializer, input5)
                    flags = flags or 0b100000 }
                6 -> { input6 = inp.decodeStringElement(descriptor, 6)
                    flags = flags or 0b1000000 }
                7 -> { input7 = inp.decodeStringElement(descriptor, 7)
                    flags = flags or 0b10000000 }
                8 -> { input8 = inp.decodeStringElement(descriptor, 8)
                    flags = flags or 0b100000000 }
                9 -> { input9 = inp.decodeStringElement(descriptor, 9)
                    flags = flags or 0b1000000000 }
                10 -> { input10 = inp.decodeStringElement(descriptor, 10)
                    flags = flags or 0b10000000000 }
                11 -> { input11 = inp.decodeNullableSerializableElement(descriptor,
                        11, StringSerializer, input11)
                    flags = flags or 0b100000000000 }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        // The arguments follow index order after the mask. Swapping two of them would hand one
        // field's text to another, and nothing here would raise an error.
        return BillingAddressDto(flags, input0, input1, input2, input3,
                input4, input5, input6, input7, input8, input9, input10, input11)
    }
}
