/*
 * Reads and writes ProductItemDto as eighteen named properties whose positions 0 to 17 are fixed
 * by the descriptor below. One position ties together the descriptor name, the entry in c(), the
 * branch in d() and the write in b(), so reordering one without the others assigns values to the
 * wrong property. d() fills locals in whatever order the indices arrive and ORs 1 shl index into a
 * mask. It then passes the mask and all values to the constructor. b() writes price, productId,
 * productName and quantity every time, and the rest only when they hold a non-default value or
 * z(descriptor) is true.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.E_2
import Te.Y_2
import Te.j0_2
import Te.r_2
import Te.z_2
import Ve.y_2
import brand.BrandDto
import brand.BrandDtoSerializer
import orderdetails.ProductItemDto
import orderdetails.PromotionDetailsDto

object `ProductItemDto$$serializer` :
    z_2<ProductItemDto> {
    /**
     * The 18 passed to Y_2 matches the eighteen names added below.
     */
    private val descriptor: g_2 =
        Y_2(
            "me.valnodor.sephorame.account.orderdetails.data.dto.ProductItemDto",
            `ProductItemDto$$serializer`,
            18,
        ).apply {
            // The second argument is false only for price, productId, productName and quantity,
            // the four properties b() writes every time. Every name flagged true is written by b()
            // only under a condition.
            b("c_brand", true)
            b("c_image_groups", true)
            b("c_price", true)
            b("c_salesPrice", true)
            b("price", false)
            b("c_swatchImage", true)
            b("productId", false)
            b("productName", false)
            b("quantity", false)
            b("c_pricePerQuantityUnit", true)
            b("c_orderable", true)
            b("c_promotionDetails", true)
            b("bonusProductLineItem", true)
            b("c_sample", true)
            b("priceAdjustments", true)
            b("c_cancelledQuantity", true)
            b("c_returnedQuantity", true)
            b("c_deliveryGroupID", true)
        }

    override fun a(): g_2 = descriptor

    /**
     * There is one serializer per position, in descriptor order. Entries passed through Qe.a_2.b
     * are exactly the positions that d() and b() handle with r(...). j0_2.a serves the String
     * properties, r_2.a Double, E_2.a Int and Te.g_2.a Boolean. Positions 1 and 14 take
     * ProductItemDto.childSerializers entries, the same ones d() and b() use for cImageGroups and
     * priceAdjustments.
     */
    override fun c(): Array<out a_2<*>> =
        arrayOf(
            Qe.a_2.b(BrandDtoSerializer),
            Qe.a_2.b(ProductItemDto.childSerializers[1].value),
            Qe.a_2.b(r_2.a),
            Qe.a_2.b(r_2.a),
            r_2.a,
            Qe.a_2.b(j0_2.a),
            j0_2.a,
            Qe.a_2.b(j0_2.a),
            E_2.a,
            Qe.a_2.b(j0_2.a),
            Te.g_2.a,
            Qe.a_2.b(`PromotionDetailsDto$$serializer`),
            Te.g_2.a,
            Te.g_2.a,
            Qe.a_2.b(ProductItemDto.childSerializers[14].value),
            E_2.a,
            E_2.a,
            Qe.a_2.b(j0_2.a),
        )

    override fun d(
        decoder: b_2,
    ): ProductItemDto =
        decoder.m(descriptor).run {
            val childSerializers = ProductItemDto.childSerializers
            // Each branch below ORs in 1 shl its position. Position 4 gives 0x10 and position 17
            // gives 0x20000, so a payload carrying only price and productId ends with 0x50.
            var bitMask = 0
            var readingProperties = true

            var cBrand: BrandDto? = null
            var cImageGroups: List<*>? = null
            var cPrice: Double? = null
            var cSalesPrice: Double? = null
            // Non-null locals start at 0.0, 0 or false. When their key never arrives, these values
            // reach the constructor with the matching mask bit clear.
            var price: Double = 0.0
            var cSwatchImage: String? = null
            // productId is read with w(...) at position 6 and stays null if that index never
            // appears.
            var productId: String? = null
            var productName: String? = null
            var quantity: Int = 0
            var cPricePerQuantityUnit: String? = null
            var cOrderable: Boolean = false
            var cPromotionDetails: PromotionDetailsDto? = null
            var bonusProductLineItem: Boolean = false
            var cSample: Boolean = false
            var priceAdjustments: List<*>? = null
            var cCancelledQuantity: Int = 0
            var cReturnedQuantity: Int = 0
            var cDeliveryGroupID: String? = null

            while (readingProperties) {
                // Indices arrive in the order h(descriptor) returns them, not necessarily 0 to 17.
                // Any index outside -1..17 throws i_2 with that index.
                when (val propertyIndex = h(descriptor)) {
                    // -1: no more elements to read
                    -1 -> readingProperties = false
                    0 -> {
                        // The current cBrand is passed as the last argument, so a repeated index
                        // hands r(...) the value already read. The mask bit is simply set again.
                        cBrand =
                            r<BrandDto?>(
                                descriptor,
                                0,
                                BrandDtoSerializer,
                                cBrand,
                            )
                        bitMask = bitMask or 0x1
                    }

                    1 -> {
                        cImageGroups =
                            r<List<*>?>(
                                descriptor,
                                1,
                                childSerializers[1].value,
                                cImageGroups,
                            )
                        bitMask = bitMask or 0x2
                    }

                    2 -> {
                        cPrice =
                            r<Double?>(
                                descriptor,
                                2,
                                r_2.a,
                                cPrice,
                            )
                        bitMask = bitMask or 0x4
                    }

                    3 -> {
                        cSalesPrice =
                            r<Double?>(
                                descriptor,
                                3,
                                r_2.a,
                                cSalesPrice,
                            )
                        bitMask = bitMask or 0x8
                    }

                    4 -> {
                        // price is read with z(descriptor, 4) straight into a Double, unlike the
                        // nullable cPrice and cSalesPrice above.
                        price = z(descriptor, 4)
                        bitMask = bitMask or 0x10
                    }

                    5 -> {
                        cSwatchImage =
                            r<String?>(
                                descriptor,
                                5,
                                j0_2.a,
                                cSwatchImage,
                            )
                        bitMask = bitMask or 0x20
                    }

                    6 -> {
                        productId = w(descriptor, 6)
                        bitMask = bitMask or 0x40
                    }

                    7 -> {
                        productName =
                            r<String?>(
                                descriptor,
                                7,
                                j0_2.a,
                                productName,
                            )
                        bitMask = bitMask or 0x80
                    }

                    8 -> {
                        // quantity at 8 and both counts at 15 and 16 are read with f(...),
                        // matching E_2.a in c().
                        quantity = f(descriptor, 8)
                        bitMask = bitMask or 0x100
                    }

                    9 -> {
                        cPricePerQuantityUnit =
                            r<String?>(
                                descriptor,
                                9,
                                j0_2.a,
                                cPricePerQuantityUnit,
                            )
                        bitMask = bitMask or 0x200
                    }

                    10 -> {
                        // The Booleans at positions 10, 12 and 13 are read with D(...), matching
                        // Te.g_2.a in c().
                        cOrderable = D(descriptor, 10)
                        bitMask = bitMask or 0x400
                    }

                    11 -> {
                        cPromotionDetails =
                            r<PromotionDetailsDto?>(
                                descriptor,
                                11,
                                `PromotionDetailsDto$$serializer`,
                                cPromotionDetails,
                            )
                        bitMask = bitMask or 0x800
                    }

                    12 -> {
                        bonusProductLineItem = D(descriptor, 12)
                        bitMask = bitMask or 0x1000
                    }

                    13 -> {
                        cSample = D(descriptor, 13)
                        bitMask = bitMask or 0x2000
                    }

                    14 -> {
                        priceAdjustments =
                            r<List<*>?>(
                                descriptor,
                                14,
                                childSerializers[14].value,
                                priceAdjustments,
                            )
                        bitMask = bitMask or 0x4000
                    }

                    15 -> {
                        cCancelledQuantity = f(descriptor, 15)
                        bitMask = bitMask or 0x8000
                    }

                    16 -> {
                        cReturnedQuantity = f(descriptor, 16)
                        bitMask = bitMask or 0x10000
                    }

                    17 -> {
                        cDeliveryGroupID =
                            r<String?>(
                                descriptor,
                                17,
                                j0_2.a,
                                cDeliveryGroupID,
                            )
                        bitMask = bitMask or 0x20000
                    }

                    else -> throw i_2(propertyIndex)
                }
            }

            // Called once, only after h(descriptor) has returned -1 and before the object is
            // built.
            v(descriptor)

            // The mask comes first, then all eighteen values in position order. The pairing with
            // the constructor's parameters is by order alone, not by name.
            ProductItemDto(
                bitMask,
                cBrand,
                cImageGroups,
                cPrice,
                cSalesPrice,
                price,
                cSwatchImage,
                productId,
                productName,
                quantity,
                cPricePerQuantityUnit,
                cOrderable,
                cPromotionDetails,
                bonusProductLineItem,
                cSample,
                priceAdjustments,
                cCancelledQuantity,
                cReturnedQuantity,
                cDeliveryGroupID,
            )
        }

    override fun b(
        encoder: y_2,
        value: ProductItemDto,
    ) = encoder.a(descriptor).run {
        // Uses the same childSerializers entries as d(), so the lists are written with the
        // serializers they are read with.
        val childSerializers = ProductItemDto.childSerializers
        // Each guarded write follows one pattern: skip the property when it holds its default
        // (null here) unless z(descriptor) is true. With z false and cBrand null, position 0 is
        // absent from the output.
        if (z(descriptor) || value.cBrand !== null) {
            r(
                descriptor,
                0,
                BrandDtoSerializer,
                value.cBrand,
            )
        }
        if (z(descriptor) || value.cImageGroups !== null) {
            r(
                descriptor,
                1,
                childSerializers[1].value,
                value.cImageGroups,
            )
        }
        if (z(descriptor) || value.cPrice !== null) {
            r(
                descriptor,
                2,
                r_2.a,
                value.cPrice,
            )
        }
        if (z(descriptor) || value.cSalesPrice !== null) {
            r(
                descriptor,
                3,
                r_2.a,
                value.cSalesPrice,
            )
        }
        // price has no guard and is always written through g(...), matching its false flag in the
        // descriptor.
        g(descriptor, 4, value.price)
        if (z(descriptor) || value.cSwatchImage !== null) {
            r(
                descriptor,
                5,
                j0_2.a,
                value.cSwatchImage,
            )
        }
        // productId and productName are always written. productName goes through r(...) with
        // j0_2.a, the same path d() uses to read it.
        w(
            descriptor,
            6,
            value.productId,
        )
        r(
            descriptor,
            7,
            j0_2.a,
            value.productName,
        )
        // n takes the position first and the descriptor last, unlike the other write calls here.
        n(
            8,
            value.quantity,
            descriptor,
        )
        if (z(descriptor) || value.cPricePerQuantityUnit !== null) {
            r(
                descriptor,
                9,
                j0_2.a,
                value.cPricePerQuantityUnit,
            )
        }
        // Booleans are skipped when false. With z false, cOrderable false writes nothing at
        // position 10, while true writes it.
        if (z(descriptor) || value.cOrderable) {
            c(
                descriptor,
                10,
                value.cOrderable,
            )
        }
        if (z(descriptor) || value.cPromotionDetails !== null) {
            r(
                descriptor,
                11,
                `PromotionDetailsDto$$serializer`,
                value.cPromotionDetails,
            )
        }
        if (z(descriptor) || value.bonusProductLineItem) {
            c(
                descriptor,
                12,
                value.bonusProductLineItem,
            )
        }
        if (z(descriptor) || value.cSample) {
            c(
                descriptor,
                13,
                value.cSample,
            )
        }
        if (z(descriptor) || value.priceAdjustments !== null) {
            r(
                descriptor,
                14,
                childSerializers[14].value,
                value.priceAdjustments,
            )
        }
        // Counts are skipped when 0. A cCancelledQuantity of 2 is written at position 15, while 0
        // is left out unless z(descriptor) is true.
        if (z(descriptor) || value.cCancelledQuantity != 0) {
            n(
                15,
                value.cCancelledQuantity,
                descriptor,
            )
        }
        if (z(descriptor) || value.cReturnedQuantity != 0) {
            n(
                16,
                value.cReturnedQuantity,
                descriptor,
            )
        }
        if (z(descriptor) || value.cDeliveryGroupID !== null) {
            r(
                descriptor,
                17,
                j0_2.a,
                value.cDeliveryGroupID,
            )
        }
        // Runs after every position has been considered, mirroring v(descriptor) at the end of
        // d().
        x(descriptor)
    }
}
