/*
 * Reads and writes LogoBarDto as a four-element structure. Three elements are required: the
 * strings id and imageSrc and the boolean fullWidth. backgroundColor is a nullable optional
 * string. serialize always writes the three required elements and writes backgroundColor only when
 * it is non-null or the format asks for defaults. deserialize collects elements into locals and a
 * presence mask for the LogoBarDto constructor.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import model.LogoBarDto

@OptIn(InternalSerializationApi::class)
object `SectionDto$LogoBarDto$$serializer` : GeneratedSerializer<LogoBarDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "me.valnodor.sephorame.home.shared.data.dto.SectionDto.LogoBarDto",
            generatedSerializer = this,
            elementsCount = 4,
        ).apply {
            addElement("id", isOptional = false)
            // imageSrc and fullWidth are required, unlike the image fields of the other section
            // types, so the encode and decode calls for them use primitive element calls with no
            // null handling.
            addElement("imageSrc", isOptional = false)
            addElement("backgroundColor", isOptional = true)
            addElement("fullWidth", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: LogoBarDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.imageSrc)
        // backgroundColor is left out when null, unless the format's shouldEncodeElementDefault
        // returns true.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.backgroundColor)
        }
        output.encodeBooleanElement(descriptor, 3, value.fullWidth)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The entries are in descriptor order, with Boolean.serializer at index 3 for fullWidth.
        return arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): LogoBarDto {
        val input = decoder.beginStructure(descriptor)
        // One bit per element index that was present in the input
        var seen = 0
        var id: String? = null
        var imageSrc: String? = null
        var backgroundColor: String? = null
        // fullWidth is a non-null Boolean starting at false. If the input omits it, false reaches
        // the constructor and bit 8 stays clear, so the mask is the only sign that it was absent.
        var fullWidth = false
        fun decodeAll() {
            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        imageSrc = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        backgroundColor = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), backgroundColor)
                        seen = seen or 4
                    }
                    3 -> {
                        fullWidth = input.decodeBooleanElement(descriptor, 3)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decodeAll()
        input.endStructure(descriptor)
        // For input with id "a", imageSrc "i" and fullWidth true, seen is 1 or 2 or 8 = 11. With
        // fullWidth missing, seen is 3.
        return LogoBarDto(seen, id, imageSrc, backgroundColor, fullWidth)
    }
}
