/*
 * Converts BrandHeroBannerDto to and from a kotlinx.serialization structure of eleven elements. id
 * is required, and the rest are optional nullable values: logo, title, subtitle, cta, two lists,
 * and four colour strings. cta is handled by `BrandCategoryDto$$serializer`, while categories and
 * slides use serializers stored in BrandHeroBannerDto.childSerializers at indices 5 and 6.
 * serialize, deserialize and childSerializers all rely on the descriptor's element order, so
 * adding or moving an element means updating every index and bit mask below.
 */
package me.valnodor.sephorame.home.shared.data.dto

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
import model.BrandCategoryDto
import model.BrandHeroBannerDto

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `SectionDto$BrandHeroBannerDto$$serializer` : GeneratedSerializer<BrandHeroBannerDto> {
    /**
     * Indices 0 to 10 follow the order of these calls. id is the only element marked non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.SectionDto.BrandHeroBannerDto", `SectionDto$BrandHeroBannerDto$$serializer`, 11).apply {
        addElement("id", false)
        addElement("logoSrc", true)
        addElement("title", true)
        addElement("subtitle", true)
        addElement("cta", true)
        addElement("categories", true)
        addElement("slides", true)
        addElement("backgroundColor", true)
        addElement("textColor", true)
        addElement("ctaBackgroundColor", true)
        addElement("ctaTextColor", true)
    }

    /**
     * id is always encoded. Every other element is encoded only when non-null or when the encoder
     * wants default values written, so a null colour string normally produces no key.
     */
    override fun serialize(encoder: Encoder, value: BrandHeroBannerDto) {
        val dE = descriptor
        val dO = encoder.beginStructure(dE)
        dO.encodeStringElement(dE, 0, value.id)
        if (dO.shouldEncodeElementDefault(dE, 1) || value.logoSrc != null) dO.encodeNullableSerializableElement(dE, 1, String.serializer(), value.logoSrc)
        if (dO.shouldEncodeElementDefault(dE, 2) || value.title != null) dO.encodeNullableSerializableElement(dE, 2, String.serializer(), value.title)
        if (dO.shouldEncodeElementDefault(dE, 3) || value.subtitle != null) dO.encodeNullableSerializableElement(dE, 3, String.serializer(), value.subtitle)
        // The cta element is typed as BrandCategoryDto and uses that type's serializer, not
        // `CTADto$$serializer` as the other sections do.
        if (dO.shouldEncodeElementDefault(dE, 4) || value.cta != null) dO.encodeNullableSerializableElement(dE, 4, `BrandCategoryDto$$serializer`, value.cta)
        // The categories and slides lists both use serializers taken from
        // BrandHeroBannerDto.childSerializers and cast to KSerializer<Any>.
        if (dO.shouldEncodeElementDefault(dE, 5) || value.categories != null) dO.encodeNullableSerializableElement(dE, 5, BrandHeroBannerDto.childSerializers[5].value as KSerializer<Any>, value.categories)
        if (dO.shouldEncodeElementDefault(dE, 6) || value.slides != null) dO.encodeNullableSerializableElement(dE, 6, BrandHeroBannerDto.childSerializers[6].value as KSerializer<Any>, value.slides)
        if (dO.shouldEncodeElementDefault(dE, 7) || value.backgroundColor != null) dO.encodeNullableSerializableElement(dE, 7, String.serializer(), value.backgroundColor)
        if (dO.shouldEncodeElementDefault(dE, 8) || value.textColor != null) dO.encodeNullableSerializableElement(dE, 8, String.serializer(), value.textColor)
        if (dO.shouldEncodeElementDefault(dE, 9) || value.ctaBackgroundColor != null) dO.encodeNullableSerializableElement(dE, 9, String.serializer(), value.ctaBackgroundColor)
        if (dO.shouldEncodeElementDefault(dE, 10) || value.ctaTextColor != null) dO.encodeNullableSerializableElement(dE, 10, String.serializer(), value.ctaTextColor)
        dO.endStructure(dE)
    }

    /**
     * Listed in descriptor order. All elements except id are nullable, including the two list
     * serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, `BrandCategoryDto$$serializer`.nullable, (BrandHeroBannerDto.childSerializers[5].value as KSerializer<Any>).nullable, (BrandHeroBannerDto.childSerializers[6].value as KSerializer<Any>).nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): BrandHeroBannerDto {
        val dE = descriptor
        val dI = decoder.beginStructure(dE)
        val cS0 = BrandHeroBannerDto.childSerializers
        var pId: String? = null
        var pLogoSrc: String? = null
        var pTitle: String? = null
        var pSubtitle: String? = null
        var pCta: BrandCategoryDto? = null
        var pCategories: List<*>? = null
        var pSlides: List<*>? = null
        var pBackgroundColor: String? = null
        var pTextColor: String? = null
        var pCtaBackgroundColor: String? = null
        var pCtaTextColor: String? = null
        // Bit i marks element i, so 0x400 is ctaTextColor at index 10. A full input sets all
        // eleven bits, giving 0x7FF (2047), while only id and slides give 1 or 0x40 = 0x41 (65).
        var col = 0

        var flow = true
        while (flow) {
            // Elements are handled as the decoder reports them, in any order. The loop stops on
            // DECODE_DONE, and an unexpected index throws UnknownFieldException.
            when (val p = dI.decodeElementIndex(dE)) {
                CompositeDecoder.DECODE_DONE -> flow = false
                0 -> {
                    pId  = dI.decodeStringElement(dE, 0)
                    col = col or 1
                }
                1 -> {
                    pLogoSrc  = dI.decodeNullableSerializableElement(dE, 1, String.serializer(), pLogoSrc)
                    col = col or 2
                }
                2 -> {
                    pTitle  = dI.decodeNullableSerializableElement(dE, 2, String.serializer(), pTitle)
                    col = col or 4
                }
                3 -> {
                    pSubtitle  = dI.decodeNullableSerializableElement(dE, 3, String.serializer(), pSubtitle)
                    col = col or 8
                }
                4 -> {
                    pCta  = dI.decodeNullableSerializableElement(dE, 4, `BrandCategoryDto$$serializer`, pCta)
                    col = col or 0x10
                }
                5 -> {
                    // The nullable variant is used, and the result is cast to List<*>?, so an
                    // explicit null list is kept.
                    pCategories  = dI.decodeNullableSerializableElement(dE, 5, cS0[5].value as KSerializer<Any>, pCategories) as List<*>?
                    col = col or 0x20
                }
                6 -> {
                    pSlides  = dI.decodeNullableSerializableElement(dE, 6, cS0[6].value as KSerializer<Any>, pSlides) as List<*>?
                    col = col or 0x40
                }
                7 -> {
                    pBackgroundColor  = dI.decodeNullableSerializableElement(dE, 7, String.serializer(), pBackgroundColor)
                    col = col or 0x80
                }
                8 -> {
                    pTextColor  = dI.decodeNullableSerializableElement(dE, 8, String.serializer(), pTextColor)
                    col = col or 0x100
                }
                9 -> {
                    pCtaBackgroundColor  = dI.decodeNullableSerializableElement(dE, 9, String.serializer(), pCtaBackgroundColor)
                    col = col or 0x200
                }
                10 -> {
                    pCtaTextColor  = dI.decodeNullableSerializableElement(dE, 10, String.serializer(), pCtaTextColor)
                    col = col or 0x400
                }
                else -> throw UnknownFieldException(p)
            }
        }

        // The structure is closed before the object is built, so the decoder finishes reading this
        // section first.
        dI.endStructure(dE)

        // Arguments follow descriptor order after col. Elements that were not decoded are passed
        // as null.
        return BrandHeroBannerDto(col, pId, pLogoSrc, pTitle, pSubtitle, pCta, pCategories, pSlides, pBackgroundColor, pTextColor, pCtaBackgroundColor, pCtaTextColor)
    }
}
