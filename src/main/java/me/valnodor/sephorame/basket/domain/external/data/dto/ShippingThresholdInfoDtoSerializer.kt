/*
 * Converts ShippingThresholdInfoDto to and from a kotlinx.serialization format as three required
 * primitive elements: a flag and two doubles. Serialize writes all three in index order with no
 * conditions. Deserialize reads them in any order, sets one bit per element seen, and passes the
 * mask as seen1 with the values to the DTO constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import dto.ShippingThresholdInfoDto

@OptIn(InternalSerializationApi::class)
object `ShippingThresholdInfoDto$$serializer` : GeneratedSerializer<ShippingThresholdInfoDto> {

    /**
     * Every element is declared non-optional, so serialize writes each one on every call, and the
     * indices here must match those used in both methods.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.basket.domain.external.data.dto.ShippingThresholdInfoDto",
        generatedSerializer = this,
        elementsCount = 3,
    ).apply {
        addElement(name = "isFreeShippingThresholdActivated", isOptional = false)
        addElement(name = "threshold", isOptional = false)
        addElement(name = "destination", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: ShippingThresholdInfoDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeBooleanElement(
            descriptor = descriptor,
            index = 0,
            value = value.isFreeShippingThresholdActivated
        )
        // Index 1 carries threshold and index 2 carries destination; swapping these indices would
        // silently exchange the two doubles, because both have the same type.
        compositeOutput.encodeDoubleElement(descriptor = descriptor, index = 1, value = value.threshold)
        compositeOutput.encodeDoubleElement(descriptor = descriptor, index = 2, value = value.destination)
        compositeOutput.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        BooleanSerializer,
        DoubleSerializer,
        DoubleSerializer
    )

    override fun deserialize(decoder: Decoder): ShippingThresholdInfoDto {
        val compositeInput = decoder.beginStructure(descriptor)

        // For input where all three keys are present, the mask ends as 0x01 or 0x02 or 0x04 =
        // 0x07. If destination is missing, it stays 0x03 and destination keeps its 0.0
        // placeholder.
        var bitField = 0
        var isFreeShippingThresholdActivated = false
        var threshold = 0.0
        var destination = 0.0

        var decodeDone = true
        while (decodeDone) {
            // -1 ends the loop; an index above 2 throws UnknownFieldException.
            when (val decodeElementIndex = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    isFreeShippingThresholdActivated =
                        compositeInput.decodeBooleanElement(descriptor, 0)
                    bitField = bitField or 0x01
                }
                1 -> {
                    threshold = compositeInput.decodeDoubleElement(descriptor, 1)
                    bitField = bitField or 0x02
                }
                2 -> {
                    destination = compositeInput.decodeDoubleElement(descriptor, 2)
                    bitField = bitField or 0x04
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return ShippingThresholdInfoDto(
            seen1 = bitField,
            isFreeShippingThresholdActivated = isFreeShippingThresholdActivated,
            threshold = threshold,
            destination = destination,
        )
    }
}
