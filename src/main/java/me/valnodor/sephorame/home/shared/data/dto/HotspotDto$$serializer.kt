/*
 * Converts HotspotDto to and from a kotlinx.serialization structure of five required elements:
 * four doubles (x, y, percentageX, percentageY) and a string productId. The descriptor fixes names
 * and indices, and childSerializers lists the matching non-nullable serializers. serialize writes
 * all five elements with no conditions. deserialize reads keys in any order, tracks the seen
 * indices in a bitmask, and passes the mask with the values to the DTO constructor.
 */
package me.valnodor.sephorame.home.shared.data.dto

import dto.HotspotDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
public object `HotspotDto$$serializer` : GeneratedSerializer<HotspotDto> {

    /**
     * Formats see this fixed serial name. The count 5 must equal the addElement calls below, and
     * passing this lets the descriptor get element descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.HotspotDto", this, 5)
            .apply {
                // Every element is declared with isOptional = false, so the descriptor reports all
                // five as required.
                addElement("x", isOptional = false)
                addElement("y", isOptional = false)
                addElement("percentageX", isOptional = false)
                addElement("percentageY", isOptional = false)
                addElement("productId", isOptional = false)
            }

    override fun serialize(encoder: Encoder, value: HotspotDto) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // All five elements are written without a null or default check, because the fields are
        // plain Double and String values.
        structureEncoder.encodeDoubleElement(descriptor, 0, value.x)
        structureEncoder.encodeDoubleElement(descriptor, 1, value.y)
        structureEncoder.encodeDoubleElement(descriptor, 2, value.percentageX)
        structureEncoder.encodeDoubleElement(descriptor, 3, value.percentageY)
        structureEncoder.encodeStringElement(descriptor, 4, value.productId)

        structureEncoder.endStructure(descriptor)
    }

    /**
     * Every entry is non-nullable, so an explicit null for any hotspot key does not decode as a
     * value. The order must follow the descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        String.serializer()
    )

    /**
     * Reads indices in input order until DECODE_DONE. Any index outside 0 to 4 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): HotspotDto {
        val structure = decoder.beginStructure(descriptor)
        var seenValuesBitmask = 0
        // Numeric locals start at 0.0, so a missing x yields 0.0 exactly as a real 0.0 would. Only
        // bit 0 of the mask tells the two cases apart.
        var decodedX = 0.0
        var decodedY = 0.0
        var decodedPercentageX = 0.0
        var decodedPercentageY = 0.0
        // productId stays null when its key is absent, and bit 4 then stays clear. This method
        // does not reject that case.
        var decodedProductId: String? = null

        var loopShouldContinue = true
        while (loopShouldContinue) {
            when (val elementIndex = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    loopShouldContinue = false
                }

                0 -> {
                    // Bit i marks element i as read. All five elements present give 31, and a
                    // hotspot missing only productId gives 15.
                    decodedX = structure.decodeDoubleElement(descriptor, 0)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 0)
                }

                1 -> {
                    decodedY = structure.decodeDoubleElement(descriptor, 1)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 1)
                }

                2 -> {
                    decodedPercentageX = structure.decodeDoubleElement(descriptor, 2)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 2)
                }

                3 -> {
                    decodedPercentageY = structure.decodeDoubleElement(descriptor, 3)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 3)
                }

                4 -> {
                    decodedProductId = structure.decodeStringElement(descriptor, 4)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 4)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        structure.endStructure(descriptor)
        // The mask travels to the constructor with the values, so checking that every required key
        // was seen depends on the constructor, not on this method.
        return HotspotDto(
            seenMask0 = seenValuesBitmask,
            x = decodedX,
            y = decodedY,
            percentageX = decodedPercentageX,
            percentageY = decodedPercentageY,
            productId = decodedProductId
        )
    }
}
