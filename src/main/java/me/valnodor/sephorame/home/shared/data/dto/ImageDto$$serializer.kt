/*
 * Converts ImageDto to and from a kotlinx.serialization structure of two required strings, src at
 * index 0 and alt at index 1. serialize writes both unconditionally. deserialize reads them in any
 * order, sets one bit per element seen, and passes that mask with the strings to the DTO
 * constructor.
 */
package me.valnodor.sephorame.home.shared.data.dto

import dto.ImageDto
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
public object `ImageDto$$serializer` : GeneratedSerializer<ImageDto> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.ImageDto", this, 2)
            .apply {
                // Both elements are declared required, so the descriptor reports neither as
                // optional, and neither has a nullable serializer.
                addElement("src", isOptional = false)
                addElement("alt", isOptional = false)
            }

    override fun serialize(encoder: Encoder, value: ImageDto) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // Written with encodeStringElement and no null check, because both fields are plain String
        // values.
        structureEncoder.encodeStringElement(descriptor, 0, value.src)
        structureEncoder.encodeStringElement(descriptor, 1, value.alt)

        structureEncoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): ImageDto {
        val structure = decoder.beginStructure(descriptor)
        // Bit 0 marks src and bit 1 marks alt. Input with only src gives 1, and input with both
        // gives 3.
        var seenValuesBitmask = 0
        var decodedSrc: String? = null
        var decodedAlt: String? = null

        var loopShouldContinue = true
        while (loopShouldContinue) {
            // Reads indices in input order until DECODE_DONE, and any index other than 0 or 1
            // throws UnknownFieldException.
            when (val elementIndex = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    loopShouldContinue = false
                }

                0 -> {
                    decodedSrc = structure.decodeStringElement(descriptor, 0)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 0)
                }

                1 -> {
                    decodedAlt = structure.decodeStringElement(descriptor, 1)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 1)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        structure.endStructure(descriptor)
        // decodedSrc and decodedAlt stay null when their keys are missing, so rejecting an
        // incomplete image rests on the constructor and seenMask0.
        return ImageDto(
            seenMask0 = seenValuesBitmask,
            src = decodedSrc,
            alt = decodedAlt
        )
    }
}
