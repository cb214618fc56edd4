/*
 * Serializes QrCodeInfoDto as five fields: seller name, VAT number and timestamp as strings at
 * indices 0 to 2, then total and VAT total as doubles at 3 and 4. The descriptor order, the
 * serializer array in c and the indices in b and d line up one to one. Reordering any one of them
 * without the others would pair values with the wrong field. Decoding collects fields in whatever
 * order they arrive and passes a five-bit presence mask to the constructor ahead of the values.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.QrCodeInfoDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.r_2
import Te.z_2
import Ve.y_2

object `QrCodeInfoDto$$serializer` : z_2<QrCodeInfoDto> {
    private val descriptor: g_2 = Y_2(
        "me.valnodor.sephorame.account.invoice.data.dto.QrCodeInfoDto",
        this,
        5,
    ).apply {
        b("sellerName", false)
        b("vatNumber", false)
        // timeStamp is declared and carried as a plain string, so this serializer does no date
        // parsing or format check on it.
        b("timeStamp", false)
        b("total", false)
        b("vatTotal", false)
    }

    override fun a(): g_2 = descriptor

    /**
     * The five entries follow descriptor order: three string serializers, then two double
     * serializers.
     */
    override fun c(): Array<a_2<*>> {
        val stringSerializer = j0_2.a
        val stringSerializer0 = j0_2.a
        val stringSerializer1 = j0_2.a
        val doubleSerializer = r_2.a
        val doubleSerializer1 = r_2.a
        return arrayOf(
            stringSerializer,
            stringSerializer0,
            stringSerializer1,
            doubleSerializer,
            doubleSerializer1
        )
    }

    override fun b(encoder: y_2, value: QrCodeInfoDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.w(descriptor, 0, value.sellerName)
        compositeEncoder.w(descriptor, 1, value.vatNumber)
        compositeEncoder.w(descriptor, 2, value.timeStamp)
        compositeEncoder.g(descriptor, 3, value.total)
        compositeEncoder.g(descriptor, 4, value.vatTotal)
        return compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): QrCodeInfoDto {
        val compositeDecoder = decoder.m(descriptor)
        // Each field sets its own bit, 0x01 through 0x10. A complete input yields 0x1F = 31, while
        // one without vatTotal yields 0x0F = 15 and leaves that value at 0.0.
        var bitMask0 = 0
        var localsellerName: String? = null
        var localvatNumber: String? = null
        var localtimeStamp: String? = null
        var localtotal = 0.0
        var localvatTotal = 0.0
        var loop = true
        while (loop) {
            val index = compositeDecoder.h(descriptor)
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    localsellerName = compositeDecoder.w(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    localvatNumber = compositeDecoder.w(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    localtimeStamp = compositeDecoder.w(descriptor, 2)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    localtotal = compositeDecoder.z(descriptor, 3)
                    bitMask0 = bitMask0 or 0x00000008
                }
                4 -> {
                    localvatTotal = compositeDecoder.z(descriptor, 4)
                    bitMask0 = bitMask0 or 0x00000010
                }
                else -> throw i_2(index)
            }
        }
        compositeDecoder.v(descriptor)
        return QrCodeInfoDto(bitMask0, localsellerName, localvatNumber, localtimeStamp, localtotal, localvatTotal)
    }
}
