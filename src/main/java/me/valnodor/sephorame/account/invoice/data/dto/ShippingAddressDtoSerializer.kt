/*
 * Serializes ShippingAddressDto as five string fields: address1, city and countryCode at indices 0
 * to 2, and district and storeName at 3 and 4. Only the last two are declared with true as the
 * second argument of b, are wrapped by Qe.a_2.b in c, are written conditionally in b and are read
 * through r in d. They are therefore the fields that may be absent or null. Their serial names
 * carry a c_ prefix that the Kotlin properties do not.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.ShippingAddressDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.z_2
import Ve.y_2

object `ShippingAddressDto$$serializer` : z_2<ShippingAddressDto> {
    private val descriptor: g_2 = Y_2(
        "me.valnodor.sephorame.account.invoice.data.dto.ShippingAddressDto",
        this,
        5,
    ).apply {
        b("address1", false)
        b("city", false)
        b("countryCode", false)
        b("c_district", true)
        b("c_storeName", true)
    }

    override fun a(): g_2 = descriptor

    override fun c(): Array<a_2<*>> {
        val stringSerializer = j0_2.a
        val stringSerializer0 = j0_2.a
        val stringSerializer1 = j0_2.a
        val stringSerializer2 = j0_2.a
        val stringSerializer3 = j0_2.a
        return arrayOf(
            stringSerializer,
            stringSerializer0,
            stringSerializer1,
            Qe.a_2.b(stringSerializer2),
            Qe.a_2.b(stringSerializer3)
        )
    }

    override fun b(encoder: y_2, value: ShippingAddressDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.w(descriptor, 0, value.address1)
        compositeEncoder.w(descriptor, 1, value.city)
        compositeEncoder.w(descriptor, 2, value.countryCode)
        // A null district is left out of the output unless compositeEncoder.z(descriptor) returns
        // true; a non-null one is always written through the string serializer at index 3.
        if (compositeEncoder.z(descriptor) || value.district != null) {
            compositeEncoder.r(descriptor, 3, j0_2.a, value.district)
        }
        if (compositeEncoder.z(descriptor) || value.storeName != null) {
            compositeEncoder.r(descriptor, 4, j0_2.a, value.storeName)
        }
        return compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): ShippingAddressDto {
        val compositeDecoder = decoder.m(descriptor)
        // Bits 0x01 to 0x10 follow indices 0 to 4. An address without district comes out as 1 or 2
        // or 4 or 16 = 23, with localdistrict still null.
        var bitMask0 = 0
        var localaddress1: String? = null
        var localcity: String? = null
        var localcountryCode: String? = null
        var localdistrict: String? = null
        var localstoreName: String? = null
        var loop = true
        while (loop) {
            val index = compositeDecoder.h(descriptor)
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    localaddress1 = compositeDecoder.w(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    localcity = compositeDecoder.w(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    localcountryCode = compositeDecoder.w(descriptor, 2)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    // The earlier district value is passed back to r, so a repeated index 3 sees
                    // it instead of starting from null.
                    localdistrict = compositeDecoder.r(descriptor, 3, j0_2.a, localdistrict)
                    bitMask0 = bitMask0 or 0x00000008
                }
                4 -> {
                    localstoreName = compositeDecoder.r(descriptor, 4, j0_2.a, localstoreName)
                    bitMask0 = bitMask0 or 0x00000010
                }
                else -> throw i_2(index)
            }
        }
        compositeDecoder.v(descriptor)
        return ShippingAddressDto(bitMask0, localaddress1, localcity, localcountryCode, localdistrict, localstoreName)
    }
}
