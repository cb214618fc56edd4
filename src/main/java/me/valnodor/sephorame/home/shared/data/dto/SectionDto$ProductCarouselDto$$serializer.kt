/*
 * Reads and writes ProductCarouselDto as a nine-element structure with the same layout as the
 * personalized carousel. The difference is at index 4, which is an optional nullable products list
 * instead of a required type. Only id is written with no presence test. Every other element,
 * products included, is left out when null unless the format asks for defaults. The list
 * serializer comes lazily from ProductCarouselDto.lazySerializers slot 4 and is wrapped as
 * nullable. Reading collects elements in any order, records each index in a bit mask, and passes
 * both the mask and the values to the ProductCarouselDto constructor.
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
import model.ProductCarouselDto

@OptIn(InternalSerializationApi::class)
object `SectionDto$ProductCarouselDto$$serializer` : GeneratedSerializer<ProductCarouselDto> {
    /**
     * The addElement order below sets indexes 0 to 8, which the encode and decode calls and the
     * mask bits rely on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "me.valnodor.sephorame.home.shared.data.dto.SectionDto.ProductCarouselDto",
            generatedSerializer = this,
            elementsCount = 9,
        ).apply {
            addElement("id", isOptional = false)
            addElement("title", isOptional = true)
            addElement("subtitle", isOptional = true)
            addElement("template", isOptional = true)
            // products is optional. An input with no products key still decodes, with the local
            // left null.
            addElement("products", isOptional = true)
            addElement("cta", isOptional = true)
            addElement("textColor", isOptional = true)
            addElement("backgroundColor", isOptional = true)
            addElement("visibleProductQuantity", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ProductCarouselDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.subtitle != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.subtitle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.template != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.template)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.products != null) {
            // The serializer in slot 4 of ProductCarouselDto.lazySerializers is resolved on the
            // first read of value and cast to a list serializer. Because the element is nullable,
            // it goes through encodeNullableSerializableElement.
            output.encodeNullableSerializableElement(descriptor, 4, ProductCarouselDto.lazySerializers[4].value as KSerializer<List<*>>, value.products)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.cta != null) {
            output.encodeNullableSerializableElement(descriptor, 5, `CTADto$$serializer`, value.cta)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.textColor != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.textColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.backgroundColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.visibleProductQuantity != null) {
            // visibleProductQuantity uses the nullable path with Int.serializer, so a null is
            // omitted instead of written as a number.
            output.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.visibleProductQuantity)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = ProductCarouselDto.lazySerializers
        // Slot 4's list serializer is wrapped with .nullable to match the nullable products
        // element. Reordering this array would mismatch the descriptor's indexes.
        return arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, (lazySerializers[4].value as KSerializer<List<*>>).nullable, `CTADto$$serializer`.nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): ProductCarouselDto {
        val input = decoder.beginStructure(descriptor)
        val lazySerializers = ProductCarouselDto.lazySerializers
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var template: String? = null
        // products is typed List<*>?, matching the unchecked cast used when decoding.
        var products: List<*>? = null
        var cta: CTADto? = null
        var textColor: String? = null
        var backgroundColor: String? = null
        // All locals start null. The bits in seen are what tell the constructor which elements
        // appeared in the input.
        var visibleProductQuantity: Int? = null
        // One bit per element index that was present in the input
        var seen = 0
        fun decodeAll() {
            while (true) {
                // Each known index decodes its element and sets bit 1 shl index. Any other index
                // throws UnknownFieldException.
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
                        // The earlier products value is passed as the previous value, in case the
                        // key appears more than once.
                        products = input.decodeNullableSerializableElement(descriptor, 4, lazySerializers[4].value as KSerializer<List<*>>, products)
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
                        // Bit 0x100 for index 8 makes the mask nine bits wide.
                        seen = seen or 0x100
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decodeAll()
        input.endStructure(descriptor)
        // For input with id "c", an empty products list and an explicit null cta, seen is 1 or
        // 0x10 or 0x20 = 0x31. cta is null but its bit is set, which separates an explicit null
        // from a missing key.
        return ProductCarouselDto(seen, id, title, subtitle, template, products, cta, textColor, backgroundColor, visibleProductQuantity)
    }
}
