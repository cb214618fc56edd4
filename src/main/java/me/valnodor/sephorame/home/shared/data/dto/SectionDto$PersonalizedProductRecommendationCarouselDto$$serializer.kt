/*
 * Reads and writes PersonalizedProductRecommendationCarouselDto as a nine-element structure. Two
 * elements are required: the string id and type, which goes through the CarouselProductsTypeDto
 * serializer. The other seven are optional nullable values: the strings title, subtitle, template,
 * textColor and backgroundColor, a nested CTADto, and an Int visibleProductQuantity. serialize
 * always writes id and type and leaves out nulls unless the format asks for defaults. deserialize
 * loops over the elements in any order and records each index in a nine-bit mask. It then passes
 * that mask and the possibly null values to the DTO constructor. The element indexes 0 to 8 are
 * shared by the descriptor, childSerializers and both directions.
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
import model.CarouselProductsTypeDto
import model.PersonalizedProductRecommendationCarouselDto

@OptIn(InternalSerializationApi::class)
object `SectionDto$PersonalizedProductRecommendationCarouselDto$$serializer` : GeneratedSerializer<PersonalizedProductRecommendationCarouselDto> {
    /**
     * elementsCount must equal the number of addElement calls below. deserialize's mask needs bits
     * 0x1 to 0x100, one per element.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "me.valnodor.sephorame.home.shared.data.dto.SectionDto.PersonalizedProductRecommendationCarouselDto",
            generatedSerializer = this,
            elementsCount = 9,
        ).apply {
            addElement("id", isOptional = false)
            addElement("title", isOptional = true)
            addElement("subtitle", isOptional = true)
            addElement("template", isOptional = true)
            // type sits at index 4 and is required. Unlike the optional fields around it, it has
            // no null check when written.
            addElement("type", isOptional = false)
            addElement("cta", isOptional = true)
            addElement("textColor", isOptional = true)
            addElement("backgroundColor", isOptional = true)
            addElement("visibleProductQuantity", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: PersonalizedProductRecommendationCarouselDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        // Null counts as the default. title is written only if it is non-null or
        // shouldEncodeElementDefault returns true. The same test guards indexes 2, 3 and 5 to 8.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.subtitle != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.subtitle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.template != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.template)
        }
        // type is written with no presence test, using the CarouselProductsTypeDto serializer
        // rather than a nullable wrapper.
        output.encodeSerializableElement(descriptor, 4, `CarouselProductsTypeDto$$serializer`, value.type)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.cta != null) {
            // cta is a nested structure. When present, CTADto's own serializer writes it inside
            // this one.
            output.encodeNullableSerializableElement(descriptor, 5, `CTADto$$serializer`, value.cta)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.textColor != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.textColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.backgroundColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.visibleProductQuantity != null) {
            // visibleProductQuantity is a nullable Int, so it goes through Int.serializer in
            // nullable form rather than encodeIntElement.
            output.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.visibleProductQuantity)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The array is in index order. type is the one non-string element without .nullable,
        // matching its required status.
        return arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, `CarouselProductsTypeDto$$serializer`, `CTADto$$serializer`.nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): PersonalizedProductRecommendationCarouselDto {
        val input = decoder.beginStructure(descriptor)
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var template: String? = null
        // type is nullable here even though the element is required. If the input lacks it, null
        // reaches the constructor and bit 0x10 stays clear.
        var type: CarouselProductsTypeDto? = null
        var cta: CTADto? = null
        var textColor: String? = null
        var backgroundColor: String? = null
        var visibleProductQuantity: Int? = null
        // One bit per element index that was present in the input
        var seen = 0
        fun decodeAll() {
            while (true) {
                // Elements may come in any order. The loop stops at -1, and any other unlisted
                // index throws UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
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
                        // type is decoded with the non-null element call. The previous type value
                        // is passed through, so a repeated key decodes again.
                        type = input.decodeSerializableElement(descriptor, 4, `CarouselProductsTypeDto$$serializer`, type)
                        seen = seen or 0x10
                    }
                    5 -> {
                        cta = input.decodeNullableSerializableElement(descriptor, 5, `CTADto$$serializer`, cta)
                        seen = seen or 0x20
                    }
                    6 -> {
                        textColor = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), textColor)
                        seen = seen or 0x40
                    }
                    7 -> {
                        backgroundColor = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), backgroundColor)
                        seen = seen or 0x80
                    }
                    8 -> {
                        visibleProductQuantity = input.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), visibleProductQuantity)
                        // 0x100 is 1 shl 8, the highest bit this type uses.
                        seen = seen or 0x100
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decodeAll()
        input.endStructure(descriptor)
        // For input with id "p", a type and visibleProductQuantity 4, seen is 1 or 0x10 or 0x100 =
        // 0x111. The five string fields and cta stay null.
        return PersonalizedProductRecommendationCarouselDto(seen, id, title, subtitle, template, type, cta, textColor, backgroundColor, visibleProductQuantity)
    }
}
