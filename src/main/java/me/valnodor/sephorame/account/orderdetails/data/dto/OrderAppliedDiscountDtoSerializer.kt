/*
 * Converts OrderAppliedDiscountDto, whose only element is an optional nullable percentage, to and
 * from a structured format. serialize leaves percentage out when it is null unless the format
 * requests defaults. deserialize reads percentage if it is present and records that in bit 1 of a
 * mask, which goes with the value to the DTO's mask-taking constructor.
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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object `OrderAppliedDiscountDto$$serializer` : GeneratedSerializer<OrderAppliedDiscountDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.account.orderdetails.data.dto.OrderAppliedDiscountDto",
        this,
        1
    ).apply {
        // Optional, so input without a percentage key still decodes, and the mask then stays 0.
        addElement("percentage", true)
    }

    override fun serialize(encoder: Encoder, value: OrderAppliedDiscountDto) {
        val output = encoder.beginStructure(descriptor)
        // A null percentage is dropped unless defaults are requested, so the written structure can
        // contain no elements at all.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.percentage != null) {
            output.encodeNullableSerializableElement(
                descriptor, 0, DoubleSerializer, value.percentage
            )
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(DoubleSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): OrderAppliedDiscountDto {
        var seenMask = 0
        val input = decoder.beginStructure(descriptor)
        var offset = 1
        var percentage: Double? = null
        while (offset != 0) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    offset = 0
                }
                0 -> {
                    // An explicit null still sets the bit, so "present but null" and "absent"
                    // reach the constructor as different masks, 1 versus 0.
                    percentage = input.decodeNullableSerializableElement(
                        descriptor, 0, DoubleSerializer, percentage
                    )
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The constructor receives both the mask and the value, because a null percentage alone
        // cannot show whether the key was seen.
        return OrderAppliedDiscountDto(seenMask, percentage)
    }
}
