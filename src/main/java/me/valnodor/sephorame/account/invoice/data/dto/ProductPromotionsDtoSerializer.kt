/*
 * Turns ProductPromotionsDto into a two-field structure and back: amount as a double at index 0,
 * and name as a string at index 1. The single descriptor built here is passed to every encoder and
 * decoder call. Its field order, the serializer array in c and the indices used in b and d must
 * therefore change together.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import dto.ProductPromotionsDto
import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.r_2
import Te.z_2
import Ve.y_2

object `ProductPromotionsDto$$serializer` : z_2<ProductPromotionsDto> {
    private val descriptor: g_2 = Y_2("me.valnodor.sephorame.account.invoice.data.dto.ProductPromotionsDto", this, 2).apply {
        b("amount", false)
        b("name", false)
    }

    override fun a(): g_2 = descriptor

    override fun c(): Array<a_2<*>> {
        val doubleSerializer = r_2.a
        val stringSerializer = j0_2.a
        return arrayOf(doubleSerializer, stringSerializer)
    }

    override fun b(encoder: y_2, value: ProductPromotionsDto) {
        val compositeEncoder = encoder.a(descriptor)
        compositeEncoder.g(descriptor, 0, value.amount)
        compositeEncoder.w(descriptor, 1, value.name)
        compositeEncoder.x(descriptor)
    }

    override fun d(decoder: b_2): ProductPromotionsDto {
        val compositeDecoder = decoder.m(descriptor)
        // Bit 1 records amount and bit 2 records name. An input holding both ends with 1 or 2 = 3,
        // while one holding only name ends with 2 and keeps amount at 0.0.
        var mask0 = 0
        var amount = 0.0
        var name: String? = null
        var keepLoading = true

        while (keepLoading) {
            val index = compositeDecoder.h(descriptor)
            when {
                index == -1 -> {
                    keepLoading = false
                }
                index == 0 -> {
                    amount = compositeDecoder.z(descriptor, 0)
                    mask0 = mask0 or 1
                }
                index == 1 -> {
                    name = compositeDecoder.w(descriptor, 1)
                    mask0 = mask0 or 2
                }
                else -> throw i_2(index)
            }
        }

        compositeDecoder.v(descriptor)
        return ProductPromotionsDto(mask0, amount, name)
    }
}
