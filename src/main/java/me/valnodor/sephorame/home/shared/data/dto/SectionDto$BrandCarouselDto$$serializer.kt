/*
 * Converts BrandCarouselDto to and from a kotlinx.serialization structure of four elements, where
 * id, title and brands are non-optional and only cta is optional. The cta element is a nested
 * object encoded with `CTADto$$serializer`, and brands uses the serializer stored in
 * BrandCarouselDto.childSerializers at index 3. Decoding tracks which elements arrived in a
 * bitmask that is passed to the constructor.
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
import model.BrandCarouselDto
import model.CTADto

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `SectionDto$BrandCarouselDto$$serializer` : GeneratedSerializer<BrandCarouselDto> {
    /**
     * Unlike the other section types, title is non-optional here and is treated as a plain
     * non-null string.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.SectionDto.BrandCarouselDto", `SectionDto$BrandCarouselDto$$serializer`, 4).apply {
        addElement("id", false)
        addElement("title", false)
        addElement("cta", true)
        addElement("brands", false)
    }

    override fun serialize(encoder: Encoder, value: BrandCarouselDto) {
        val dE = descriptor
        val dO = encoder.beginStructure(dE)
        dO.encodeStringElement(dE, 0, value.id)
        // title is written with encodeStringElement, so it is written every time, like id.
        dO.encodeStringElement(dE, 1, value.title)
        // cta is skipped when null unless the encoder asks for defaults.
        if (dO.shouldEncodeElementDefault(dE, 2) || value.cta != null) dO.encodeNullableSerializableElement(dE, 2, `CTADto$$serializer`, value.cta)
        dO.encodeSerializableElement(dE, 3, BrandCarouselDto.childSerializers[3].value as KSerializer<Any>, value.brands)
        dO.endStructure(dE)
    }

    /**
     * Only cta is wrapped in nullable, and brands uses the class's stored serializer as is.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), `CTADto$$serializer`.nullable, BrandCarouselDto.childSerializers[3].value)

    override fun deserialize(decoder: Decoder): BrandCarouselDto {
        val dE = descriptor
        val dI = decoder.beginStructure(dE)
        val cS0 = BrandCarouselDto.childSerializers
        var pId: String? = null
        var pTitle: String? = null
        var pCta: CTADto? = null
        var pBrands: List<*>? = null
        // Bits 1, 2, 4 and 8 stand for id, title, cta and brands. Input without cta gives 1 or 2
        // or 8 = 11.
        var col = 0

        var flow = true
        while (flow) {
            when (val p = dI.decodeElementIndex(dE)) {
                CompositeDecoder.DECODE_DONE -> flow = false
                0 -> {
                    pId  = dI.decodeStringElement(dE, 0)
                    col = col or 1
                }
                1 -> {
                    pTitle  = dI.decodeStringElement(dE, 1)
                    col = col or 2
                }
                2 -> {
                    pCta  = dI.decodeNullableSerializableElement(dE, 2, `CTADto$$serializer`, pCta)
                    col = col or 4
                }
                3 -> {
                    // brands is decoded with the non-null variant and cast to List<*>.
                    pBrands  = dI.decodeSerializableElement(dE, 3, cS0[3].value as KSerializer<Any>, pBrands) as List<*>
                    col = col or 8
                }
                else -> throw UnknownFieldException(p)
            }
        }

        dI.endStructure(dE)

        // col lets the constructor see whether cta, or any required element, was missing.
        return BrandCarouselDto(col, pId, pTitle, pCta, pBrands)
    }
}
