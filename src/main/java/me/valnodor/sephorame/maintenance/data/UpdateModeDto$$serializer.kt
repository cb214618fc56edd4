/*
 * Converts UpdateModeDto to and from an object with five optional elements: the boolean
 * "is_enabled", the nullable string "image_url", and three nullable LangDto texts, "title",
 * "message" and "button". Each element has an index from 0 to 4, and the descriptor,
 * childSerializers, serialize and deserialize must all agree on it. Encoding skips elements left
 * at their default (false or null) unless the format asks for defaults. Decoding fills locals that
 * start at those defaults and sets one mask bit per index it meets. It then passes the mask and
 * values to the constructor, delegating nested texts to LangDto$$serializer.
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
object `UpdateModeDto$$serializer` : GeneratedSerializer<UpdateModeDto> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("me.valnodor.sephorame.maintenance.data.UpdateModeDto") {
        // The keys here are snake_case while the Kotlin properties are camelCase, and the format
        // sees only these names.
        element("is_enabled", Boolean.serializer().descriptor, isOptional = true)
        element("image_url", String.serializer().nullable.descriptor, isOptional = true)
        element("title", `LangDto$$serializer`.nullable.descriptor, isOptional = true)
        element("message", `LangDto$$serializer`.nullable.descriptor, isOptional = true)
        element("button", `LangDto$$serializer`.nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: UpdateModeDto) {
        val descriptor = descriptor
        encoder.encodeStructure(descriptor) {
            // The same default rule applies as in MaintenanceModeDto: with Json's default
            // settings, a false flag is left out of the output.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isEnabled) {
                encodeBooleanElement(descriptor, 0, value = value.isEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.imageUrl != null) {
                // imageUrl is written through the plain String serializer, and the null check
                // above keeps nulls out unless defaults are requested.
                encodeNullableSerializableElement(descriptor, 1, serializer = String.serializer(), value = value.imageUrl)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.title != null) {
                encodeNullableSerializableElement(descriptor, 2, serializer = `LangDto$$serializer`, value = value.title)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.message != null) {
                encodeNullableSerializableElement(descriptor, 3, serializer = `LangDto$$serializer`, value = value.message)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.button != null) {
                encodeNullableSerializableElement(descriptor, 4, serializer = `LangDto$$serializer`, value = value.button)
            }
        }
    }
    /**
     * Element serializers are listed in descriptor index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(), String.serializer().nullable, `LangDto$$serializer`.nullable, `LangDto$$serializer`.nullable, `LangDto$$serializer`.nullable
        )
    }

    override fun deserialize(decoder: Decoder): UpdateModeDto {
        var complete = false
        // Bit mask of the elements that were present in the input
        var seen = 0
        // These are the defaults used for any key absent from the input.
        var isEnabled = false
        var imageUrl: String? = null
        var title: LangDto? = null
        var message: LangDto? = null
        var button: LangDto? = null
        decoder.decodeStructure(descriptor) {
            while (!complete) {
                // Any index outside 0..4 ends decoding with a SerializationException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> complete = true
                    0 -> {
                        isEnabled = decodeBooleanElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        imageUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), imageUrl)
                        seen = seen or 2
                    }
                    2 -> {
                        title = decodeNullableSerializableElement(descriptor, 2, `LangDto$$serializer`, title)
                        seen = seen or 4
                    }
                    3 -> {
                        message = decodeNullableSerializableElement(descriptor, 3, `LangDto$$serializer`, message)
                        seen = seen or 8
                    }
                    4 -> {
                        button = decodeNullableSerializableElement(descriptor, 4, `LangDto$$serializer`, button)
                        // The bit for index 4 is 1 shl 4 = 0x10, since each index n sets bit 1 shl
                        // n.
                        seen = seen or 0x10
                    }
                    else -> throw SerializationException("Unknown element index $index")
                }
            }
        }
        // For {"image_url":"u","button":{"ar":"x"}} the mask is 2 or 0x10 = 0x12 (18), isEnabled
        // is false, and title and message are null.
        return UpdateModeDto(seen, isEnabled, imageUrl, title, message, button)
    }
}
