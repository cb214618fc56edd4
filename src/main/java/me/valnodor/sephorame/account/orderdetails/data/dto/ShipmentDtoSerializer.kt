/*
 * Reads and writes ShipmentDto as five properties: giftMessage, shippingAddress,
 * c_estimatedDeliveryDate, c_storeName and shippingMethod, at positions 0 to 4. Nested values go
 * to `ShippingAddressDto$$serializer` and `ShippingMethodDto$$serializer`, listed in c() under the
 * same positions d() and b() use. d() gathers incoming indices into locals and a bit mask passed
 * to the ShipmentDto constructor. shippingAddress is the only property with a false flag and the
 * only one handled through s(...), and it is written every time. The other four are written only
 * when non-null or when z(descriptor) is true.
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
import orderdetails.ShipmentDto
import orderdetails.ShippingAddressDto
import orderdetails.ShippingMethodDto

object `ShipmentDto$$serializer` :
    z_2<ShipmentDto> {
    private val descriptor: g_2 =
        Y_2(
            "me.valnodor.sephorame.account.orderdetails.data.dto.ShipmentDto",
            `ShipmentDto$$serializer`,
            5,
        ).apply {
            // Data names beginning c_ map to Kotlin names without that prefix, such as c_storeName
            // to cStoreName at position 3.
            b("giftMessage", true)
            b("shippingAddress", false)
            b("c_estimatedDeliveryDate", true)
            b("c_storeName", true)
            b("shippingMethod", true)
        }

    override fun a(): g_2 = descriptor

    /**
     * Position 1 is the only entry not passed through Qe.a_2.b, matching shippingAddress being
     * handled with s(...) instead of r(...).
     */
    override fun c(): Array<out a_2<*>> =
        arrayOf(
            Qe.a_2.b(j0_2.a),
            `ShippingAddressDto$$serializer`,
            Qe.a_2.b(j0_2.a),
            Qe.a_2.b(j0_2.a),
            Qe.a_2.b(`ShippingMethodDto$$serializer`),
        )

    override fun d(
        decoder: b_2,
    ): ShipmentDto =
        decoder.m(descriptor).run {
            // Bits run from 0x1 to 0x10 for positions 0 to 4. A payload with only shippingAddress
            // and shippingMethod yields 0x2 or 0x10 = 0x12.
            var bitMask = 0
            var readingProperties = true

            var giftMessage: String? = null
            // Declared nullable, so if index 1 never arrives the constructor receives null with
            // bit 0x2 clear.
            var shippingAddress: ShippingAddressDto? = null
            var cEstimatedDeliveryDate: String? = null
            var cStoreName: String? = null
            var shippingMethod: ShippingMethodDto? = null

            while (readingProperties) {
                // Any index other than -1 to 4 throws i_2 carrying that index.
                when (val propertyIndex = h(descriptor)) {
                    // -1: no more elements to read
                    -1 -> readingProperties = false
                    0 -> {
                        giftMessage =
                            r<String?>(
                                descriptor,
                                0,
                                j0_2.a,
                                giftMessage,
                            )
                        bitMask = bitMask or 0x1
                    }

                    1 -> {
                        // The current shippingAddress is passed back, so a repeated index gives
                        // s(...) the value read before.
                        shippingAddress =
                            s<ShippingAddressDto?>(
                                descriptor,
                                1,
                                `ShippingAddressDto$$serializer`,
                                shippingAddress,
                            )
                        bitMask = bitMask or 0x2
                    }

                    2 -> {
                        cEstimatedDeliveryDate =
                            r<String?>(
                                descriptor,
                                2,
                                j0_2.a,
                                cEstimatedDeliveryDate,
                            )
                        bitMask = bitMask or 0x4
                    }

                    3 -> {
                        cStoreName =
                            r<String?>(
                                descriptor,
                                3,
                                j0_2.a,
                                cStoreName,
                            )
                        bitMask = bitMask or 0x8
                    }

                    4 -> {
                        shippingMethod =
                            r<ShippingMethodDto?>(
                                descriptor,
                                4,
                                `ShippingMethodDto$$serializer`,
                                shippingMethod,
                            )
                        bitMask = bitMask or 0x10
                    }

                    else -> throw i_2(propertyIndex)
                }
            }

            // Called once, after the loop exits on -1 and before ShipmentDto is built.
            v(descriptor)

            ShipmentDto(
                bitMask,
                giftMessage,
                shippingAddress,
                cEstimatedDeliveryDate,
                cStoreName,
                shippingMethod,
            )
        }

    override fun b(
        encoder: y_2,
        value: ShipmentDto,
    ) = encoder.a(descriptor).run {
        if (z(descriptor) || value.giftMessage !== null) {
            r(
                descriptor,
                0,
                j0_2.a,
                value.giftMessage,
            )
        }
        // Written without a guard, so b() always emits position 1 even when the other four are all
        // skipped.
        s(
            descriptor,
            1,
            `ShippingAddressDto$$serializer`,
            value.shippingAddress,
        )
        if (z(descriptor) || value.cEstimatedDeliveryDate !== null) {
            r(
                descriptor,
                2,
                j0_2.a,
                value.cEstimatedDeliveryDate,
            )
        }
        if (z(descriptor) || value.cStoreName !== null) {
            r(
                descriptor,
                3,
                j0_2.a,
                value.cStoreName,
            )
        }
        // With z(descriptor) false, a null shippingMethod leaves position 4 out. Any non-null
        // value is written with the same serializer d() reads it with.
        if (z(descriptor) || value.shippingMethod !== null) {
            r(
                descriptor,
                4,
                `ShippingMethodDto$$serializer`,
                value.shippingMethod,
            )
        }
        x(descriptor)
    }
}
