/*
 * Converts OrderPriceAdjustmentDto, which holds an optional applied discount and an optional
 * coupon code, to and from a structured format. The discount is a nested structure handled by
 * OrderAppliedDiscountDto's serializer. Each element is written only when it is non-null or when
 * defaults are requested. Decoding marks each arrival in a two-bit mask for the DTO's mask-taking
 * constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.account.orderdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object `OrderPriceAdjustmentDto$$serializer` :
    GeneratedSerializer<OrderPriceAdjustmentDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.account.orderdetails.data.dto.OrderPriceAdjustmentDto",
        this,
        2
    ).apply {
        // Both elements are optional. Index 0 is appliedDiscount and index 1 is couponCode in
        // every method below.
        addElement("appliedDiscount", true)
        addElement("couponCode", true)
    }

    override fun serialize(encoder: Encoder, value: OrderPriceAdjustmentDto) {
        val output = encoder.beginStructure(descriptor)
        // A non-null discount whose percentage is null is still written here. When defaults are
        // off, this produces a nested structure with no elements.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.appliedDiscount != null) {
            output.encodeNullableSerializableElement(
                descriptor, 0, `OrderAppliedDiscountDto$$serializer`, value.appliedDiscount
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.couponCode != null) {
            output.encodeNullableSerializableElement(
                descriptor, 1, StringSerializer, value.couponCode
            )
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor: the discount serializer first, then the coupon
        // string, each wrapped as nullable.
        return arrayOf(
            `OrderAppliedDiscountDto$$serializer`.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): OrderPriceAdjustmentDto {
        var seenMask = 0
        val input = decoder.beginStructure(descriptor)
        var offset = 1
        // Both start null to match their nullable element types. An element read as an explicit
        // null still sets its bit.
        var appliedDiscount: OrderAppliedDiscountDto? = null
        var couponCode: String? = null
        while (offset != 0) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    offset = 0
                }
                0 -> {
                    // The nested decode runs OrderAppliedDiscountDto's own loop, so an empty
                    // nested structure gives a non-null discount with a null percentage.
                    appliedDiscount = input.decodeNullableSerializableElement(
                        descriptor, 0, `OrderAppliedDiscountDto$$serializer`, appliedDiscount
                    )
                    seenMask = seenMask or 1
                }
                1 -> {
                    couponCode = input.decodeNullableSerializableElement(
                        descriptor, 1, StringSerializer, couponCode
                    )
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input carrying only couponCode leaves appliedDiscount null and the mask at 2.
        input.endStructure(descriptor)
        return OrderPriceAdjustmentDto(seenMask, appliedDiscount, couponCode)
    }
}
