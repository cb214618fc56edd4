/*
 * Reads and writes HeroCarouselDto as a six-element structure for kotlinx.serialization formats.
 * The descriptor fixes each element's name, index and optional flag. serialize, childSerializers
 * and deserialize all address elements by those same indexes, so the order of the addElement
 * calls, the order of the childSerializers array and the index literals must stay in step. Writing
 * emits id and slides every time and leaves out null optional fields unless the format asks for
 * defaults. Reading accepts elements in any order and passes a presence mask to the
 * HeroCarouselDto constructor.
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
import model.CTADto
import model.HeroCarouselDto

@OptIn(InternalSerializationApi::class)
object `SectionDto$HeroCarouselDto$$serializer` : GeneratedSerializer<HeroCarouselDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "me.valnodor.sephorame.home.shared.data.dto.SectionDto.HeroCarouselDto",
            generatedSerializer = this,
            elementsCount = 6,
        ).apply {
            // Indexes follow these calls from 0 to 5. deserialize sets bit 1 shl n for index n, so
            // slides at index 5 sets 0x20.
            addElement("id", isOptional = false)
            addElement("title", isOptional = true)
            addElement("subtitle", isOptional = true)
            addElement("template", isOptional = true)
            addElement("cta", isOptional = true)
            addElement("slides", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: HeroCarouselDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        // Null counts as the default here. A null title is written only when the format's
        // shouldEncodeElementDefault returns true; otherwise the key is left out. subtitle,
        // template and cta follow the same rule.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.subtitle != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.subtitle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.template != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.template)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.cta != null) {
            output.encodeNullableSerializableElement(descriptor, 4, `CTADto$$serializer`, value.cta)
        }
        // slides is not optional, so it is written with no null check. Its list serializer comes
        // from slot 5 of HeroCarouselDto.lazySerializers and is resolved on the first read of
        // value.
        output.encodeSerializableElement(descriptor, 5, HeroCarouselDto.lazySerializers[5].value as KSerializer<List<*>>, value.slides)
        output.endStructure(descriptor)
    }

    /**
     * The entries are in descriptor index order. The slides entry is the same lazy serializer that
     * serialize and deserialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = HeroCarouselDto.lazySerializers
        return arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, `CTADto$$serializer`.nullable, lazySerializers[5].value)
    }

    override fun deserialize(decoder: Decoder): HeroCarouselDto {
        val input = decoder.beginStructure(descriptor)
        val lazySerializers = HeroCarouselDto.lazySerializers
        // One bit per element index that was present in the input
        var seen = 0
        // Every local starts null, so an absent element reaches the constructor as null. Only the
        // bits in seen tell an absent element apart from an explicit null.
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var template: String? = null
        var cta: CTADto? = null
        var slides: List<*>? = null
        // This local function writes to the locals above. The loop ends when decodeElementIndex
        // returns -1, which marks the end of the structure.
        fun decodeAll() {
            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current value is passed back as the previous value. If a key appears
                        // twice, the later decode runs again and sets the same bit, which has no
                        // further effect.
                        title = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                        seen = seen or 2
                    }
                    2 -> {
                        subtitle = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), subtitle)
                        seen = seen or 4
                    }
                    3 -> {
                        template = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), template)
                        seen = seen or 8
                    }
                    4 -> {
                        cta = input.decodeNullableSerializableElement(descriptor, 4, `CTADto$$serializer`, cta)
                        seen = seen or 0x10
                    }
                    5 -> {
                        slides = input.decodeSerializableElement(descriptor, 5, lazySerializers[5].value as KSerializer<List<*>>, slides)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decodeAll()
        // endStructure pairs with beginStructure and must follow the last decodeElementIndex call.
        input.endStructure(descriptor)
        // For input with only id "a" and an empty slides list, seen is 1 or 0x20 = 0x21, and
        // title, subtitle, template and cta are null. This method does not itself check that id or
        // slides arrived.
        return HeroCarouselDto(seen, id, title, subtitle, template, cta, slides)
    }
}
