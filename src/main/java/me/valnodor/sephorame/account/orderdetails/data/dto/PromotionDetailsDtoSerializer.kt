/*
 * Reads and writes PromotionDetailsDto as three strings that are always written, promoTitle,
 * promoDescription and promoImage at positions 0 to 2. A fourth property, promoDisImage at
 * position 3, has promo_dis_image as its name in the data. d() collects whatever indices arrive
 * into locals and a bit mask handed to the constructor. b() always writes the first three and
 * writes the fourth only when it is non-null or z(descriptor) is true.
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
import orderdetails.PromotionDetailsDto

object `PromotionDetailsDto$$serializer` :
    z_2<PromotionDetailsDto> {
    private val descriptor: g_2 =
        Y_2(
            "me.valnodor.sephorame.account.orderdetails.data.dto.PromotionDetailsDto",
            `PromotionDetailsDto$$serializer`,
            4,
        ).apply {
            b("promoTitle", false)
            b("promoDescription", false)
            b("promoImage", false)
            // The data name differs from the Kotlin property promoDisImage, so renaming either
            // side alone breaks the link between them.
            b("promo_dis_image", true)
        }

    override fun a(): g_2 = descriptor

    override fun c(): Array<out a_2<*>> =
        arrayOf(
            j0_2.a,
            j0_2.a,
            j0_2.a,
            Qe.a_2.b(j0_2.a),
        )

    override fun d(
        decoder: b_2,
    ): PromotionDetailsDto =
        decoder.m(descriptor).run {
            // A payload with only promoTitle and promo_dis_image ends with mask 0x1 or 0x8 = 0x9,
            // leaving promoDescription and promoImage null.
            var bitMask = 0
            var readingProperties = true

            var promoTitle: String? = null
            var promoDescription: String? = null
            var promoImage: String? = null
            var promoDisImage: String? = null

            while (readingProperties) {
                when (val propertyIndex = h(descriptor)) {
                    // -1: no more elements to read
                    -1 -> readingProperties = false
                    0 -> {
                        // The first three strings are read with w(...), without a previous value.
                        // Only promoDisImage goes through r(...) with j0_2.a.
                        promoTitle = w(descriptor, 0)
                        bitMask = bitMask or 0x1
                    }

                    1 -> {
                        promoDescription = w(descriptor, 1)
                        bitMask = bitMask or 0x2
                    }

                    2 -> {
                        promoImage = w(descriptor, 2)
                        bitMask = bitMask or 0x4
                    }

                    3 -> {
                        promoDisImage =
                            r<String?>(
                                descriptor,
                                3,
                                j0_2.a,
                                promoDisImage,
                            )
                        bitMask = bitMask or 0x8
                    }

                    else -> throw i_2(propertyIndex)
                }
            }

            v(descriptor)

            PromotionDetailsDto(
                bitMask,
                promoTitle,
                promoDescription,
                promoImage,
                promoDisImage,
            )
        }

    override fun b(
        encoder: y_2,
        value: PromotionDetailsDto,
    ) = encoder.a(descriptor).run {
        // Positions 0 to 2 are written without a guard, matching their false flags in the
        // descriptor.
        w(
            descriptor,
            0,
            value.promoTitle,
        )
        w(
            descriptor,
            1,
            value.promoDescription,
        )
        w(
            descriptor,
            2,
            value.promoImage,
        )
        if (z(descriptor) || value.promoDisImage !== null) {
            r(
                descriptor,
                3,
                j0_2.a,
                value.promoDisImage,
            )
        }
        x(descriptor)
    }
}
