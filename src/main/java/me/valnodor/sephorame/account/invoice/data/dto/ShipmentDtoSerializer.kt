/*
 * Serializes ShipmentDto as three fields: a nested shipping address at index 0, a nested shipping
 * method at index 1 and a double shipping total at index 2. The two nested fields are delegated to
 * the ShippingAddressDto and ShippingMethodDto serializer objects, so their own field rules apply
 * inside this structure. Encoding writes the fields in index order. Decoding accepts them in any
 * order, tracks which arrived in a three-bit mask and hands mask and values to the ShipmentDto
 * constructor.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.ShipmentDto
import dto.ShippingAddressDto
import dto.ShippingMethodDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.r_2
import Te.z_2
import Ve.y_2

object `ShipmentDto$$serializer` : z_2<ShipmentDto> {
    private val descriptor: g_2 = Y_2(
        "me.valnodor.sephorame.account.invoice.data.dto.ShipmentDto",
        this,
        3,
    ).apply {
        b("shippingAddress", false)
        b("shippingMethod", false)
        b("shippingTotal", false)
    }

    override fun a(): g_2 = descriptor

    override fun c(): Array<a_2<*>> {
        // These entries must be the same serializer objects that b and d pass for indices 0 and 1;
        // otherwise the declared child structure would differ from what is actually written and
        // read.
        val shippingAddressDtoSerializer = `ShippingAddressDto$$serializer`
        val shippingMethodDtoSerializer = `ShippingMethodDto$$serializer`
        val doubleSerializer = r_2.a
        return arrayOf(
            shippingAddressDtoSerializer,
            shippingMethodDtoSerializer,
            doubleSerializer
        )
    }

    override fun b(encoder: y_2, value: ShipmentDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.s(descriptor, 0, `ShippingAddressDto$$serializer`, value.shippingAddress)
        compositeEncoder.s(descriptor, 1, `ShippingMethodDto$$serializer`, value.shippingMethod)
        compositeEncoder.g(descriptor, 2, value.shippingTotal)
        return compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): ShipmentDto {
        val compositeDecoder = decoder.m(descriptor)
        var bitMask0 = 0
        var localshippingAddress: ShippingAddressDto? = null
        var localshippingMethod: ShippingMethodDto? = null
        var localshippingTotal = 0.0
        var loop = true
        while (loop) {
            val index = compositeDecoder.h(descriptor)
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    // The address read so far is passed back in as the fourth argument, so a
                    // repeated index 0 gives s the earlier value rather than null.
                    localshippingAddress = compositeDecoder.s(descriptor, 0, `ShippingAddressDto$$serializer`, localshippingAddress)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    localshippingMethod = compositeDecoder.s(descriptor, 1, `ShippingMethodDto$$serializer`, localshippingMethod)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    localshippingTotal = compositeDecoder.z(descriptor, 2)
                    bitMask0 = bitMask0 or 0x00000004
                }
                else -> throw i_2(index)
            }
        }
        compositeDecoder.v(descriptor)
        return ShipmentDto(bitMask0, localshippingAddress, localshippingMethod, localshippingTotal)
    }
}
