/*
 * Converts HeroCarouselSlideDto to and from a kotlinx.serialization structure of eleven elements,
 * every one nullable and optional. Nine are strings, one is an ImageDto, one is a CTADto, and
 * overlayOpacity is a Float. The descriptor defines the element names and their indices 0 to 10,
 * and childSerializers supplies a serializer per index in the same order. serialize and
 * deserialize address elements only by those indices. serialize skips any null element unless the
 * encoder wants defaults. deserialize reads keys in any order, sets one bit per seen index, and
 * hands that mask plus the values to the DTO constructor.
 */
package me.valnodor.sephorame.home.shared.data.dto

import dto.CTADto
import dto.HeroCarouselSlideDto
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
 * No state lives in the object between calls, because decoding keeps everything in locals, so one
 * shared instance handles every value.
 */
@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
public object `HeroCarouselSlideDto$$serializer` : GeneratedSerializer<HeroCarouselSlideDto> {

    /**
     * Formats see this fixed serial name string. Passing this lets the descriptor pull element
     * descriptors from childSerializers, and the count 11 must match the addElement calls that
     * follow.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.HeroCarouselSlideDto", this, 11)
            .apply {
                // Every element here is optional, so a slide with no keys at all still describes a
                // valid input shape. The call order sets the indices, title 0 through
                // overlayOpacity 10.
                addElement("title", isOptional = true)
                addElement("subtitle", isOptional = true)
                addElement("image", isOptional = true)
                addElement("cta", isOptional = true)
                addElement("backgroundColor", isOptional = true)
                addElement("textColor", isOptional = true)
                addElement("calloutMessage", isOptional = true)
                // date is carried as a plain string; no parsing or format check happens anywhere
                // in this serializer.
                addElement("date", isOptional = true)
                addElement("overlayBackgroundColor", isOptional = true)
                addElement("overlayTextColor", isOptional = true)
                // overlayOpacity is the only primitive non-string element, and it goes through the
                // Float serializer on both paths.
                addElement("overlayOpacity", isOptional = true)
            }

    override fun serialize(encoder: Encoder, value: HeroCarouselSlideDto) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // A null element is left out unless the encoder asks for defaults. With Json and
        // encodeDefaults off, a slide holding only title and date gives those two keys. A written
        // null passes through the nullable serializer.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.subtitle)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.image != null) {
            // The nested image is written by ImageDto$$serializer as its own structure, with src
            // and alt inside it.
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
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 6) || value.calloutMessage != null) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor,
                6,
                String.serializer(),
                value.calloutMessage
            )
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 7) || value.date != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.date)
        }
        // The overlay elements, indices 8 to 10, follow the same null-skip rule. Writing only some
        // of them is allowed, so each one is written or skipped on its own.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 8) || value.overlayBackgroundColor != null) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor,
                8,
                String.serializer(),
                value.overlayBackgroundColor
            )
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 9) || value.overlayTextColor != null) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor,
                9,
                String.serializer(),
                value.overlayTextColor
            )
        }
        // Written through the Float serializer; no range check applies to the value before it is
        // encoded.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 10) || value.overlayOpacity != null) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor,
                10,
                Float.serializer(),
                value.overlayOpacity
            )
        }

        // Closes the structure; it must come after the last element write for this slide.
        structureEncoder.endStructure(descriptor)
    }

    /**
     * Entry i serves descriptor element i. Every entry is wrapped in .nullable, matching the
     * all-nullable fields, so an explicit null decodes for any key.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        `ImageDto$$serializer`.nullable,
        `CTADto$$serializer`.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Float.serializer().nullable
    )

    /**
     * Loops over element indices in the order the decoder reports them until DECODE_DONE. Keys
     * missing from the input never reach a branch, so their locals stay null.
     */
    override fun deserialize(decoder: Decoder): HeroCarouselSlideDto {
        val structure = decoder.beginStructure(descriptor)
        // Bit i records that element i was read. The highest bit used is 10, worth 1024, so all
        // eleven elements give 2047, which fits easily in the Int.
        var seenValuesBitmask = 0
        var decodedTitle: String? = null
        var decodedSubtitle: String? = null
        var decodedImage: ImageDto? = null
        var decodedCta: CTADto? = null
        var decodedBackgroundColor: String? = null
        var decodedTextColor: String? = null
        var decodedCalloutMessage: String? = null
        var decodedDate: String? = null
        var decodedOverlayBackgroundColor: String? = null
        var decodedOverlayTextColor: String? = null
        var decodedOverlayOpacity: Float? = null

        var loopShouldContinue = true
        while (loopShouldContinue) {
            // An index outside 0 to 10 reaches else, and the decode fails with
            // UnknownFieldException instead of ignoring it.
            when (val elementIndex = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    loopShouldContinue = false
                }

                0 -> {
                    // The previous value is passed back as previousValue. A repeated key runs the
                    // branch again, and its bit is simply set again.
                    decodedTitle = structure.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        decodedTitle
                    )
                    // An explicit null still sets the bit. A title sent as null and a title left
                    // out both yield a null title, and only this mask separates them.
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

                6 -> {
                    decodedCalloutMessage = structure.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        String.serializer(),
                        decodedCalloutMessage
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 6)
                }

                7 -> {
                    // The date text is stored exactly as decoded, with no parsing here.
                    decodedDate = structure.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        String.serializer(),
                        decodedDate
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 7)
                }

                8 -> {
                    decodedOverlayBackgroundColor = structure.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        String.serializer(),
                        decodedOverlayBackgroundColor
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 8)
                }

                9 -> {
                    decodedOverlayTextColor = structure.decodeNullableSerializableElement(
                        descriptor,
                        9,
                        String.serializer(),
                        decodedOverlayTextColor
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 9)
                }

                10 -> {
                    // Decoded as a Float, so malformed numbers fail inside the format's number
                    // parsing rather than in this branch.
                    decodedOverlayOpacity =
                        structure.decodeNullableSerializableElement(
                            descriptor,
                            10,
                            Float.serializer(),
                            decodedOverlayOpacity
                        )
                    // Setting bit 10 adds 1024. For example, title, date and overlayOpacity give 1
                    // + 128 + 1024 = 1153.
                    seenValuesBitmask = seenValuesBitmask or (1 shl 10)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Runs only after DECODE_DONE, so the decoder consumes the end of the structure before
        // returning.
        structure.endStructure(descriptor)
        // All eleven values go to the constructor as nullable, together with the mask. Any rule
        // about which keys were present is left to the constructor.
        return HeroCarouselSlideDto(
            seenMask0 = seenValuesBitmask,
            title = decodedTitle,
            subtitle = decodedSubtitle,
            image = decodedImage,
            cta = decodedCta,
            backgroundColor = decodedBackgroundColor,
            textColor = decodedTextColor,
            calloutMessage = decodedCalloutMessage,
            date = decodedDate,
            overlayBackgroundColor = decodedOverlayBackgroundColor,
            overlayTextColor = decodedOverlayTextColor,
            overlayOpacity = decodedOverlayOpacity
        )
    }
}
