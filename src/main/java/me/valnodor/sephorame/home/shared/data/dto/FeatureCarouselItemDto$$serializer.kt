/*
 * Converts FeatureCarouselItemDto to and from any kotlinx.serialization format as a structure of
 * six elements, all nullable and all optional. The descriptor fixes each element's name and index,
 * and childSerializers gives the serializer for each index in that same order. serialize and
 * deserialize both address elements only by those indices, so all three must stay aligned.
 * serialize writes an element when it is non-null or the encoder asks for defaults. deserialize
 * takes keys in whatever order the input gives, records each index it sees in a bitmask, and hands
 * that mask to the DTO constructor along with the values.
 */
package me.valnodor.sephorame.home.shared.data.dto

import dto.CTADto
import dto.FeatureCarouselItemDto
import dto.ImageDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Keeps no per-call state, because every decoded value lives in locals inside deserialize, so this
 * one object instance is reused for each value encoded or decoded.
 */
@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
public object `FeatureCarouselItemDto$$serializer` : GeneratedSerializer<FeatureCarouselItemDto> {

    /**
     * Formats see only this fixed serial name string, not the Kotlin package of the imported
     * class. Passing this lets the descriptor ask childSerializers for each element's descriptor.
     * The count 6 must match the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.FeatureCarouselItemDto", this, 6)
            .apply {
                // isOptional = true marks an element the input may leave out. The order of these
                // calls, title as 0 through textColor as 5, is the index used by every other
                // method here.
                addElement("title", isOptional = true)
                addElement("subtitle", isOptional = true)
                addElement("image", isOptional = true)
                addElement("cta", isOptional = true)
                addElement("backgroundColor", isOptional = true)
                addElement("textColor", isOptional = true)
            }

    override fun serialize(encoder: Encoder, value: FeatureCarouselItemDto) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // A null field is skipped unless the format wants default values written. Under Json with
        // encodeDefaults off, an item with only a title set comes out as a single title key. Once
        // the element is written, the nullable serializer carries an explicit null through.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.subtitle)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.image != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 2, `ImageDto$$serializer`, value.image)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || value.cta != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 3, `CTADto$$serializer`, value.cta)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 4) || value.backgroundColor != null) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.backgroundColor
            )
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 5) || value.textColor != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.textColor)
        }

        // Closes the structure opened by beginStructure, after the last element write. Json, for
        // example, emits the closing brace at this point.
        structureEncoder.endStructure(descriptor)
    }

    /**
     * Entry i is the serializer for descriptor element i. The .nullable wrappers match the String?
     * and nullable DTO fields and let an explicit null in the input decode without error.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        `ImageDto$$serializer`.nullable,
        `CTADto$$serializer`.nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    /**
     * Reads element indices in the order the decoder reports them until DECODE_DONE. A key missing
     * from the input never reaches a branch, so its local keeps its initial null.
     */
    override fun deserialize(decoder: Decoder): FeatureCarouselItemDto {
        val structure = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read. Input with title and image gives 1 + 4 = 5,
        // and all six elements give 63.
        var seenValuesBitmask = 0
        var decodedTitle: String? = null
        var decodedSubtitle: String? = null
        var decodedImage: ImageDto? = null
        var decodedCta: CTADto? = null
        var decodedBackgroundColor: String? = null
        var decodedTextColor: String? = null

        var loopShouldContinue = true
        while (loopShouldContinue) {
            // An index the descriptor does not define lands in else and aborts the decode with
            // UnknownFieldException. This happens when the format reports an unmatched name
            // instead of skipping it.
            when (val elementIndex = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    loopShouldContinue = false
                }

                0 -> {
                    // The current value is handed back as previousValue. If the key appears twice,
                    // the branch runs again, and the bit is set to the same state as before.
                    decodedTitle = structure.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        decodedTitle
                    )
                    // An explicit null also sets the bit. So a title sent as null and a title left
                    // out both leave the field null, and they differ only in this mask.
                    seenValuesBitmask = seenValuesBitmask or (1 shl 0)
                }

                1 -> {
                    decodedSubtitle = structure.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        decodedSubtitle
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 1)
                }

                2 -> {
                    // Nested images go through ImageDto$$serializer, which writes and expects src
                    // and alt as required elements inside the nested object.
                    decodedImage =
                        structure.decodeNullableSerializableElement(descriptor, 2, `ImageDto$$serializer`, decodedImage)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 2)
                }

                3 -> {
                    decodedCta = structure.decodeNullableSerializableElement(descriptor, 3, `CTADto$$serializer`, decodedCta)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 3)
                }

                4 -> {
                    decodedBackgroundColor = structure.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        String.serializer(),
                        decodedBackgroundColor
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 4)
                }

                5 -> {
                    decodedTextColor = structure.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        decodedTextColor
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 5)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Runs only after DECODE_DONE, so the decoder consumes the end of the structure before the
        // caller reads further.
        structure.endStructure(descriptor)
        // The mask reaches the constructor next to the values. This method itself applies no rule
        // about which keys had to be present.
        return FeatureCarouselItemDto(
            seenMask0 = seenValuesBitmask,
            title = decodedTitle,
            subtitle = decodedSubtitle,
            image = decodedImage,
            cta = decodedCta,
            backgroundColor = decodedBackgroundColor,
            textColor = decodedTextColor
        )
    }
}
