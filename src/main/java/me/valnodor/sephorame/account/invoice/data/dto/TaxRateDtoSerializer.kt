/*
 * Serializes TaxRateDto as two doubles, percent at index 0 and value at index 1, through one
 * shared descriptor that fixes that order for c, b and d. Encoding writes both fields and closes
 * the structure. Decoding reads them in any order until the index -1, then builds the DTO.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.TaxRateDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.r_2
import Te.z_2
import Ve.y_2

object `TaxRateDto$$serializer` : z_2<TaxRateDto> {
    private val descriptor: g_2 = Y_2(
        "me.valnodor.sephorame.account.invoice.data.dto.TaxRateDto",
        this,
        2,
    ).apply {
        b("percent", false)
        b("value", false)
    }

    override fun a(): g_2 = descriptor

    override fun c(): Array<a_2<*>> {
        val doubleSerializer = r_2.a
        val doubleSerializer0 = r_2.a
        return arrayOf(doubleSerializer, doubleSerializer0)
    }

    override fun b(encoder: y_2, value: TaxRateDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.g(descriptor, 0, value.percent)
        compositeEncoder.g(descriptor, 1, value.value)
        return compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): TaxRateDto {
        val compositeDecoder = decoder.m(descriptor)
        // Bit 1 marks percent and bit 2 marks value. Input with only percent gives a mask of 1 and
        // leaves value at 0.0, the same number an explicit zero would give.
        var bitMask0 = 0
        var localpercent = 0.0
        var localvalue = 0.0
        var loop = true
        while (loop) {
            val index = compositeDecoder.h(descriptor)
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    localpercent = compositeDecoder.z(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    localvalue = compositeDecoder.z(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                else -> throw i_2(index)
            }
        }
        compositeDecoder.v(descriptor)
        return TaxRateDto(bitMask0, localpercent, localvalue)
    }
}
