/*
 * Converts HeroBannerSlideDto to and from a kotlinx.serialization structure of nine elements.
 * Index 0 is a required string id, and the other eight are optional and nullable, including an Int
 * backgroundTransparency and a Float opacity. The descriptor names and orders the elements, and
 * childSerializers gives one serializer per index in that order. serialize and deserialize both
 * work purely by those indices. serialize always writes id and writes each optional element only
 * when it is non-null or the encoder wants defaults. deserialize accepts keys in any order, tracks
 * the indices it sees in a bitmask, and passes the mask with the decoded values to the DTO
 * constructor.
 */
package me.valnodor.sephorame.home.shared.data.dto

import dto.CTADto
import dto.HeroBannerSlideDto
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
 * Holds no per-call state, because all decoding progress sits in locals of deserialize, so the
 * single object instance is shared by every call.
 */
@Deprecated("Generated serializer")
@OptIn(InternalSerializationApi::class)
public object `HeroBannerSlideDto$$serializer` : GeneratedSerializer<HeroBannerSlideDto> {

    /**
     * Formats see this fixed serial name rather than the imported class's package. Passing this
     * lets the descriptor fetch element descriptors from childSerializers. The count 9 must equal
     * the addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.HeroBannerSlideDto", this, 9).apply {
            // id is the only element declared with isOptional = false, so the descriptor reports
            // it as required. serialize writes it with no condition, and childSerializers gives it
            // a non-nullable serializer.
            addElement("id", isOptional = false)
            addElement("title", isOptional = true)
            addElement("subtitle", isOptional = true)
            addElement("image", isOptional = true)
            addElement("cta", isOptional = true)
            addElement("backgroundColor", isOptional = true)
            addElement("backgroundTransparency", isOptional = true)
            addElement("textColor", isOptional = true)
            addElement("opacity", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: HeroBannerSlideDto) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // id is written first and without any null check, because encodeStringElement takes a
        // plain String.
        structureEncoder.encodeStringElement(descriptor, 0, value.id)
        // Each optional element is skipped when null, unless the encoder asks for defaults. With
        // Json and encodeDefaults off, a slide holding only id and title produces exactly those
        // two keys.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.subtitle != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.subtitle)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || value.image != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 3, `ImageDto$$serializer`, value.image)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 4) || value.cta != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 4, `CTADto$$serializer`, value.cta)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 5) || value.backgroundColor != null) {
            // Colours are carried as plain strings, and no format check happens on them here.
            structureEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.backgroundColor)
        }
        // backgroundTransparency is written through the Int serializer and opacity below through
        // the Float one. No range is checked, so any value the type can hold is written unchanged.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 6) || value.backgroundTransparency != null) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor,
                6,
                Int.serializer(),
                value.backgroundTransparency
            )
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 7) || value.textColor != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.textColor)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 8) || value.opacity != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 8, Float.serializer(), value.opacity)
        }

        // Closes the structure after the last element; it must come after every element write for
        // this value.
        structureEncoder.endStructure(descriptor)
    }

    /**
     * Index 0 is the only non-nullable entry, matching the required id. The remaining eight are
     * nullable so an explicit null decodes, and the order must follow the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        `ImageDto$$serializer`.nullable,
        `CTADto$$serializer`.nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        Float.serializer().nullable
    )

    /**
     * Loops over element indices as the decoder reports them, in input order, until DECODE_DONE.
     * Only keys actually present reach a branch, so absent ones keep their initial null.
     */
    override fun deserialize(decoder: Decoder): HeroBannerSlideDto {
        val structure = decoder.beginStructure(descriptor)
        // Bit i marks element i as seen. For example, id, title and opacity give 1 + 2 + 256 =
        // 259, and all nine elements give 511.
        var seenValuesBitmask = 0
        // decodedId starts null and stays null if the input has no id key. This method does not
        // reject that case; it only leaves bit 0 clear.
        var decodedId: String? = null
        var decodedTitle: String? = null
        var decodedSubtitle: String? = null
        var decodedImage: ImageDto? = null
        var decodedCta: CTADto? = null
        var decodedBackgroundColor: String? = null
        var decodedBackgroundTransparency: Int? = null
        var decodedTextColor: String? = null
        var decodedOpacity: Float? = null

        var loopShouldContinue = true
        while (loopShouldContinue) {
            // Any index outside 0 to 8 falls to else and throws UnknownFieldException, stopping
            // the decode.
            when (val elementIndex = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    loopShouldContinue = false
                }

                0 -> {
                    // Read with decodeStringElement rather than a nullable decode, so the format
                    // must supply an actual string here.
                    decodedId = structure.decodeStringElement(descriptor, 0)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 0)
                }

                1 -> {
                    // For the optional elements, an explicit null is accepted and still sets the
                    // bit. The mask therefore separates a null sent by the input from a key that
                    // was never sent.
                    decodedTitle = structure.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        decodedTitle
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 1)
                }

                2 -> {
                    decodedSubtitle = structure.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        decodedSubtitle
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 2)
                }

                3 -> {
                    decodedImage =
                        structure.decodeNullableSerializableElement(descriptor, 3, `ImageDto$$serializer`, decodedImage)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 3)
                }

                4 -> {
                    decodedCta = structure.decodeNullableSerializableElement(descriptor, 4, `CTADto$$serializer`, decodedCta)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 4)
                }

                5 -> {
                    decodedBackgroundColor = structure.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        decodedBackgroundColor
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 5)
                }

                6 -> {
                    // Decoded as an Int, so a value outside the Int range or a non-integer fails
                    // in the format's number parsing, not here.
                    decodedBackgroundTransparency = structure.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        Int.serializer(),
                        decodedBackgroundTransparency
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 6)
                }

                7 -> {
                    decodedTextColor = structure.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        String.serializer(),
                        decodedTextColor
                    )
                    seenValuesBitmask = seenValuesBitmask or (1 shl 7)
                }

                8 -> {
                    // opacity decodes as Float, and no bounds are applied to it in this method.
                    decodedOpacity =
                        structure.decodeNullableSerializableElement(descriptor, 8, Float.serializer(), decodedOpacity)
                    seenValuesBitmask = seenValuesBitmask or (1 shl 8)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Called only after DECODE_DONE so the decoder can consume the end of this structure.
        structure.endStructure(descriptor)
        // decodedId is passed as a String?, so whether a missing id is rejected depends on the
        // constructor and seenMask0, not on this method.
        return HeroBannerSlideDto(
            seenMask0 = seenValuesBitmask,
            id = decodedId,
            title = decodedTitle,
            subtitle = decodedSubtitle,
            image = decodedImage,
            cta = decodedCta,
            backgroundColor = decodedBackgroundColor,
            backgroundTransparency = decodedBackgroundTransparency,
            textColor = decodedTextColor,
            opacity = decodedOpacity
        )
    }
}
