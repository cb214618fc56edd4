/*
 * Serializes PromotionDto with the same two fields and indices as the ProductPromotionsDto
 * serializer: amount as a double at 0 and name as a string at 1. Encoding writes both fields in
 * index order between opening and closing the composite encoder. Decoding loops over whatever
 * indices the decoder reports until it gets -1, then builds the DTO from the collected values plus
 * a bitmask of what was seen.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.PromotionDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.r_2
import Te.z_2
import Ve.y_2

object `PromotionDto$$serializer` : z_2<PromotionDto> {
    private val descriptor: g_2 = Y_2(
        "me.valnodor.sephorame.account.invoice.data.dto.PromotionDto",
        this,
        2,
    ).apply {
        b("amount", false)
        b("name", false)
    }

    override fun a(): g_2 = descriptor

    override fun c(): Array<a_2<*>> {
        val doubleSerializer = r_2.a
        val stringSerializer = j0_2.a
        return arrayOf(
            doubleSerializer,
            stringSerializer
        )
    }

    override fun b(encoder: y_2, value: PromotionDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.g(descriptor, 0, value.amount)
        compositeEncoder.w(descriptor, 1, value.name)
        return compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): PromotionDto {
        val compositeDecoder = decoder.m(descriptor)
        var bitMask0 = 0
        var localamount = 0.0
        var localname: String? = null
        var loop = true
        while (loop) {
            val index = compositeDecoder.h(descriptor)
            // Any index outside -1, 0 and 1 aborts decoding by throwing i_2 with that index, so no
            // PromotionDto is built from such input.
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    localamount = compositeDecoder.z(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    localname = compositeDecoder.w(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                else -> throw i_2(index)
            }
        }
        compositeDecoder.v(descriptor)
        return PromotionDto(bitMask0, localamount, localname)
    }
}
