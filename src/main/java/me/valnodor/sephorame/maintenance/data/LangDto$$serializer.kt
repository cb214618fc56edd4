/*
 * Converts LangDto to and from an object with two optional, nullable string elements, "en" and
 * "ar". The descriptor fixes each element's name and index, and serialize, deserialize and
 * childSerializers all address elements by those same indices 0 and 1. Reordering any one of them
 * without the others would mismatch fields. The other DTO serializers in this package use this
 * object for their localized texts.
 */
package me.valnodor.sephorame.maintenance.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `LangDto$$serializer` : GeneratedSerializer<LangDto> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("me.valnodor.sephorame.maintenance.data.LangDto") {
        element("en", String.serializer().nullable.descriptor, isOptional = true)
        element("ar", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: LangDto) {
        val descriptor = descriptor
        encoder.encodeStructure(descriptor) {
            // A null field is skipped unless the format asks for defaults (with Json, its
            // encodeDefaults setting). By default, en = "Hi" and ar = null is therefore written as
            // {"en":"Hi"}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.en != null) {
                encodeNullableSerializableElement(descriptor, 0, serializer = String.serializer(), value = value.en)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.ar != null) {
                encodeNullableSerializableElement(descriptor, 1, serializer = String.serializer(), value = value.ar)
            }
        }
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable, String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): LangDto {
        var complete = false
        // Bit mask of the elements that were present in the input
        var seen = 0
        // Both locals start null, so an absent key yields null in the result.
        var en: String? = null
        var ar: String? = null
        decoder.decodeStructure(descriptor) {
            while (!complete) {
                // Elements can arrive in any order: the index, not the position, picks the slot,
                // and any index outside 0..1 throws.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> complete = true
                    0 -> {
                        // The value decoded so far is passed in as the previous value for the
                        // decoder to build on.
                        en = decodeNullableSerializableElement(descriptor, 0, String.serializer(), en)
                        seen = seen or 1
                    }
                    1 -> {
                        ar = decodeNullableSerializableElement(descriptor, 1, String.serializer(), ar)
                        seen = seen or 2
                    }
                    else -> throw SerializationException("Unknown element index $index")
                }
            }
        }
        // For input {"ar":"x"} only bit 2 is set, so this builds LangDto(2, null, "x").
        return LangDto(seen, en, ar)
    }
}
