/*
 * Reads and writes ImageBlockDto as a four-element structure: a required id plus three nullable
 * strings. The descriptor's element order defines the indexes that serialize, childSerializers and
 * deserialize use. Writing skips null fields unless the format asks for defaults. Reading gathers
 * elements in any order into locals, then passes them with a presence mask to the ImageBlockDto
 * constructor.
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
import model.ImageBlockDto

@OptIn(InternalSerializationApi::class)
object `SectionDto$ImageBlockDto$$serializer` : GeneratedSerializer<ImageBlockDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "me.valnodor.sephorame.home.shared.data.dto.SectionDto.ImageBlockDto",
            generatedSerializer = this,
            elementsCount = 4,
        ).apply {
            // Only id, at index 0, is marked required. title, imageSrc and url may be missing from
            // the input.
            addElement("id", isOptional = false)
            addElement("title", isOptional = true)
            addElement("imageSrc", isOptional = true)
            addElement("url", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ImageBlockDto) {
        val output = encoder.beginStructure(descriptor)
        // id is written with no null check. Each later field is written only if it is non-null or
        // the format wants defaults written.
        output.encodeStringElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.imageSrc != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.imageSrc)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.url != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.url)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // These must line up with the descriptor: a plain string for id, then nullable strings for
        // indexes 1 to 3.
        return arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): ImageBlockDto {
        val input = decoder.beginStructure(descriptor)
        // One bit per element index that was present in the input
        var seen = 0
        // The locals start null, so a missing field reaches the constructor as null, with its bit
        // in seen left clear.
        var id: String? = null
        var title: String? = null
        var imageSrc: String? = null
        var url: String? = null
        fun decodeAll() {
            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // Passing title back as the previous value lets a repeated key decode
                        // again. The bit is set again with no further effect.
                        title = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                        seen = seen or 2
                    }
                    2 -> {
                        imageSrc = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), imageSrc)
                        seen = seen or 4
                    }
                    3 -> {
                        url = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), url)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decodeAll()
        input.endStructure(descriptor)
        // For input with id "x" and url "u", seen is 1 or 8 = 9, and title and imageSrc are null.
        return ImageBlockDto(seen, id, title, imageSrc, url)
    }
}
