// Uses the kotlinx.serialization internals that generated serializers rely on.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.account.orderhistory.data.dto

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

/**
 * Marked deprecated at warning level, so code that names this object directly gets a compiler
 * warning but still compiles. Files that must reference such serializers suppress DEPRECATION, as
 * the Shipment serializer file does.
 */
@Deprecated(
    message = "Not for direct use",
    level = DeprecationLevel.WARNING,
)
object `ImageDto$$serializer` : GeneratedSerializer<ImageDto> {
    /**
     * The order of the addElement calls fixes the element indices 0 to 3 that serialize,
     * deserialize and childSerializers all share. The second argument marks an element optional,
     * so only link and title are required in the input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderhistory.data.dto.ImageDto", this, 4).apply {
            addElement("alt", true)
            addElement("link", false)
            // dis_base_link is the name used in the encoded form. It maps to the disBaseLink
            // property at index 2.
            addElement("dis_base_link", true)
            addElement("title", false)
        }

    override fun serialize(
        encoder: Encoder,
        value: ImageDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // A null alt is left out of the output unless the format asks for default values to be
        // written. Here null is what counts as the default.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.alt != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.alt)
        }
        // link is a non-null String, so it is written directly with encodeStringElement on every
        // call.
        output.encodeStringElement(descriptor, 1, value.link)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.disBaseLink != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.disBaseLink)
        }
        // title is required but nullable, so it is written on every call, even when it is null.
        output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.title)
        output.endStructure(descriptor)
    }

    /**
     * Returned in descriptor index order, with nullable wrappers for the three String? elements.
     * These entries must stay aligned with the addElement order if an element is added or moved.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): ImageDto {
        val input = decoder.beginStructure(descriptor)
        // Bit n of seen is set once element n has been decoded.
        var seen = 0
        var alt: String? = null
        var link: String? = null
        var disBaseLink: String? = null
        var title: String? = null
        LOOP@ while (true) {
            // Elements may arrive in any order. Each index fills its own local and sets its bit in
            // seen. A repeated key overwrites the earlier value, and any index outside 0 to 3
            // throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    alt = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, alt)
                    seen = seen or 1
                }
                1 -> {
                    link = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    disBaseLink = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, disBaseLink)
                    seen = seen or 4
                }
                3 -> {
                    title = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, title)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: input holding only link and title gives seen = 2 or 8 = 10, and alt and
        // disBaseLink stay null with bits 0 and 2 clear. The mask goes to the ImageDto constructor
        // together with the values, so an element that never appeared can be told apart from one
        // decoded as null.
        return ImageDto(seen, alt, link, disBaseLink, title)
    }
}
