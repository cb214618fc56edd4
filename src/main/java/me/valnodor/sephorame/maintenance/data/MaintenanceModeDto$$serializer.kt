/*
 * Converts MaintenanceModeDto to and from an object with an optional boolean "is_enabled" and two
 * optional localized texts, "title" and "message". Each text is a nullable LangDto written and
 * read through LangDto$$serializer. Serialize omits any element still at its default unless the
 * format requests defaults. Deserialize starts from those same defaults and records each key it
 * meets in a bit mask passed to the constructor. Indices 0 to 2 tie the descriptor,
 * childSerializers and both loops together.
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
object `MaintenanceModeDto$$serializer` : GeneratedSerializer<MaintenanceModeDto> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("me.valnodor.sephorame.maintenance.data.MaintenanceModeDto") {
        element("is_enabled", Boolean.serializer().descriptor, isOptional = true)
        // The nullable wrapper lets an explicit null appear in place of a nested object.
        element("title", `LangDto$$serializer`.nullable.descriptor, isOptional = true)
        element("message", `LangDto$$serializer`.nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: MaintenanceModeDto) {
        val descriptor = descriptor
        encoder.encodeStructure(descriptor) {
            // false counts as the default, so under Json's default settings is_enabled is written
            // only when it is true.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isEnabled) {
                encodeBooleanElement(descriptor, 0, value = value.isEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
                encodeNullableSerializableElement(descriptor, 1, serializer = `LangDto$$serializer`, value = value.title)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.message != null) {
                encodeNullableSerializableElement(descriptor, 2, serializer = `LangDto$$serializer`, value = value.message)
            }
        }
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(), `LangDto$$serializer`.nullable, `LangDto$$serializer`.nullable
        )
    }

    override fun deserialize(decoder: Decoder): MaintenanceModeDto {
        var complete = false
        // Bit mask of the elements that were present in the input
        var seen = 0
        // This starts at false, which is the value kept when "is_enabled" is absent.
        var isEnabled = false
        var title: LangDto? = null
        var message: LangDto? = null
        decoder.decodeStructure(descriptor) {
            while (!complete) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> complete = true
                    0 -> {
                        // Booleans use the primitive element call, so no previous value is passed.
                        isEnabled = decodeBooleanElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        title = decodeNullableSerializableElement(descriptor, 1, `LangDto$$serializer`, title)
                        seen = seen or 2
                    }
                    2 -> {
                        message = decodeNullableSerializableElement(descriptor, 2, `LangDto$$serializer`, message)
                        seen = seen or 4
                    }
                    else -> throw SerializationException("Unknown element index $index")
                }
            }
        }
        // For {"is_enabled":true,"message":{"en":"Down"}} the mask is 1 or 4 = 5, and title stays
        // null.
        return MaintenanceModeDto(seen, isEnabled, title, message)
    }
}
