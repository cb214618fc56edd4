/*
 * Reads and writes PriceAdjustmentDto through one property, couponCode, at position 0. The
 * descriptor below fixes the type name and the element order. c() lists the serializer for each
 * position. d() loops over the incoming indices and records each one read in a bit mask, which
 * goes to the constructor. b() writes couponCode only when it is non-null or z(descriptor) is
 * true.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.z_2
import Ve.y_2
import orderdetails.PriceAdjustmentDto

object `PriceAdjustmentDto$$serializer` :
    z_2<PriceAdjustmentDto> {
    private val descriptor: g_2 =
        Y_2(
            "me.valnodor.sephorame.account.orderdetails.data.dto.PriceAdjustmentDto",
            `PriceAdjustmentDto$$serializer`,
            1,
        ).apply {
            // The true flag here matches b() writing this property only under a condition.
            b("couponCode", true)
        }

    override fun a(): g_2 = descriptor

    override fun c(): Array<out a_2<*>> =
        arrayOf(
            Qe.a_2.b(j0_2.a),
        )

    override fun d(
        decoder: b_2,
    ): PriceAdjustmentDto =
        decoder.m(descriptor).run {
            var bitMask = 0
            var readingProperties = true

            var couponCode: String? = null

            while (readingProperties) {
                when (val propertyIndex = h(descriptor)) {
                    // -1: no more elements to read
                    -1 -> readingProperties = false
                    0 -> {
                        couponCode =
                            r<String?>(
                                descriptor,
                                0,
                                j0_2.a,
                                couponCode,
                            )
                        // Bit 0 (0x1) marks couponCode as read. A payload without it leaves the
                        // mask at 0 and couponCode null.
                        bitMask = bitMask or 0x1
                    }

                    else -> throw i_2(propertyIndex)
                }
            }

            v(descriptor)

            PriceAdjustmentDto(
                bitMask,
                couponCode,
            )
        }

    override fun b(
        encoder: y_2,
        value: PriceAdjustmentDto,
    ) = encoder.a(descriptor).run {
        if (z(descriptor) || value.couponCode !== null) {
            r(
                descriptor,
                0,
                j0_2.a,
                value.couponCode,
            )
        }
        x(descriptor)
    }
}
