/*
 * Serializes ShippingMethodDto as two string fields: id at index 0 and the delivery group at index
 * 1. The serial name c_deliveryGroupID differs from the property deliveryGroupId that b reads and
 * the constructor fills, so input must use the former spelling. Decoding collects both fields in
 * any order and records each in a two-bit mask.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.ShippingMethodDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.z_2
import Ve.y_2

object `ShippingMethodDto$$serializer` : z_2<ShippingMethodDto> {
    private val descriptor: g_2 = Y_2(
        "me.valnodor.sephorame.account.invoice.data.dto.ShippingMethodDto",
        this,
        2,
    ).apply {
        b("id", false)
        b("c_deliveryGroupID", false)
    }

    override fun a(): g_2 = descriptor

    override fun c(): Array<a_2<*>> {
        val stringSerializer = j0_2.a
        val stringSerializer0 = j0_2.a
        return arrayOf(stringSerializer, stringSerializer0)
    }

    override fun b(encoder: y_2, value: ShippingMethodDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.w(descriptor, 0, value.id)
        // Both fields are written unconditionally with the plain string call, unlike the optional
        // fields in ShippingAddressDto, which pass a check before writing.
        compositeEncoder.w(descriptor, 1, value.deliveryGroupId)
        return compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): ShippingMethodDto {
        val compositeDecoder = decoder.m(descriptor)
        var bitMask0 = 0
        var localid: String? = null
        var localdeliveryGroupId: String? = null
        var loop = true
        while (loop) {
            val index = compositeDecoder.h(descriptor)
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    localid = compositeDecoder.w(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    localdeliveryGroupId = compositeDecoder.w(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                else -> throw i_2(index)
            }
        }
        compositeDecoder.v(descriptor)
        return ShippingMethodDto(bitMask0, localid, localdeliveryGroupId)
    }
}
