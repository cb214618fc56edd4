/*
 * Converts BannerAndProductsDto to and from a kotlinx.serialization structure of nine elements: a
 * required id, plus optional title, banner image, texts, call to action, colours and product list.
 * The descriptor's element order gives the indices used by serialize, deserialize and
 * childSerializers, so reordering one means reordering all three. bannerCta goes through
 * `CTADto$$serializer` directly, while products uses the serializer held in
 * BannerAndProductsDto.childSerializers at index 8. Decoding collects values in local variables
 * and a presence bitmask, then builds the object once the structure ends.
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
import model.BannerAndProductsDto
import model.CTADto

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `SectionDto$BannerAndProductsDto$$serializer` : GeneratedSerializer<BannerAndProductsDto> {
    /**
     * Indices run from 0 (id) to 8 (products). Only id is marked non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.SectionDto.BannerAndProductsDto", `SectionDto$BannerAndProductsDto$$serializer`, 9).apply {
        addElement("id", false)
        addElement("title", true)
        addElement("bannerImageSrc", true)
        addElement("bannerTitle", true)
        addElement("bannerSubtitle", true)
        addElement("bannerCta", true)
        addElement("bannerBackgroundColor", true)
        addElement("bannerTextColor", true)
        addElement("products", true)
    }

    /**
     * id is always written. The other eight elements follow the same rule: they are encoded only
     * if non-null or if the encoder requests default values, so null fields normally leave no key
     * in the output.
     */
    override fun serialize(encoder: Encoder, value: BannerAndProductsDto) {
        val dE = descriptor
        val dO = encoder.beginStructure(dE)
        dO.encodeStringElement(dE, 0, value.id)
        if (dO.shouldEncodeElementDefault(dE, 1) || value.title != null) dO.encodeNullableSerializableElement(dE, 1, String.serializer(), value.title)
        if (dO.shouldEncodeElementDefault(dE, 2) || value.bannerImageSrc != null) dO.encodeNullableSerializableElement(dE, 2, String.serializer(), value.bannerImageSrc)
        if (dO.shouldEncodeElementDefault(dE, 3) || value.bannerTitle != null) dO.encodeNullableSerializableElement(dE, 3, String.serializer(), value.bannerTitle)
        if (dO.shouldEncodeElementDefault(dE, 4) || value.bannerSubtitle != null) dO.encodeNullableSerializableElement(dE, 4, String.serializer(), value.bannerSubtitle)
        // The nested call-to-action object is encoded with `CTADto$$serializer`, which produces a
        // nested structure rather than a string.
        if (dO.shouldEncodeElementDefault(dE, 5) || value.bannerCta != null) dO.encodeNullableSerializableElement(dE, 5, `CTADto$$serializer`, value.bannerCta)
        if (dO.shouldEncodeElementDefault(dE, 6) || value.bannerBackgroundColor != null) dO.encodeNullableSerializableElement(dE, 6, String.serializer(), value.bannerBackgroundColor)
        if (dO.shouldEncodeElementDefault(dE, 7) || value.bannerTextColor != null) dO.encodeNullableSerializableElement(dE, 7, String.serializer(), value.bannerTextColor)
        // The list element serializer comes from the class's own childSerializers array at index 8
        // and is cast so that it takes the untyped list.
        if (dO.shouldEncodeElementDefault(dE, 8) || value.products != null) dO.encodeNullableSerializableElement(dE, 8, BannerAndProductsDto.childSerializers[8].value as KSerializer<Any>, value.products)
        dO.endStructure(dE)
    }

    /**
     * Listed in descriptor order, with every element except id wrapped in nullable, matching the
     * optional flags in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, `CTADto$$serializer`.nullable, String.serializer().nullable, String.serializer().nullable, (BannerAndProductsDto.childSerializers[8].value as KSerializer<Any>).nullable)

    override fun deserialize(decoder: Decoder): BannerAndProductsDto {
        val dE = descriptor
        val dI = decoder.beginStructure(dE)
        val cS0 = BannerAndProductsDto.childSerializers
        var pId: String? = null
        var pTitle: String? = null
        var pBannerImageSrc: String? = null
        var pBannerTitle: String? = null
        var pBannerSubtitle: String? = null
        var pBannerCta: CTADto? = null
        var pBannerBackgroundColor: String? = null
        var pBannerTextColor: String? = null
        var pProducts: List<*>? = null
        // Each index sets one bit, from 1 for id up to 0x100 for products. For example, input with
        // id, bannerCta and products yields 1 or 0x20 or 0x100 = 0x121 (289).
        var col = 0

        var flow = true
        while (flow) {
            // Keys may come in any order. The loop ends on DECODE_DONE, and an index the
            // descriptor does not know throws UnknownFieldException.
            when (val p = dI.decodeElementIndex(dE)) {
                CompositeDecoder.DECODE_DONE -> flow = false
                0 -> {
                    pId  = dI.decodeStringElement(dE, 0)
                    col = col or 1
                }
                1 -> {
                    pTitle  = dI.decodeNullableSerializableElement(dE, 1, String.serializer(), pTitle)
                    col = col or 2
                }
                2 -> {
                    pBannerImageSrc  = dI.decodeNullableSerializableElement(dE, 2, String.serializer(), pBannerImageSrc)
                    col = col or 4
                }
                3 -> {
                    pBannerTitle  = dI.decodeNullableSerializableElement(dE, 3, String.serializer(), pBannerTitle)
                    col = col or 8
                }
                4 -> {
                    pBannerSubtitle  = dI.decodeNullableSerializableElement(dE, 4, String.serializer(), pBannerSubtitle)
                    col = col or 0x10
                }
                5 -> {
                    pBannerCta  = dI.decodeNullableSerializableElement(dE, 5, `CTADto$$serializer`, pBannerCta)
                    col = col or 0x20
                }
                6 -> {
                    pBannerBackgroundColor  = dI.decodeNullableSerializableElement(dE, 6, String.serializer(), pBannerBackgroundColor)
                    col = col or 0x40
                }
                7 -> {
                    pBannerTextColor  = dI.decodeNullableSerializableElement(dE, 7, String.serializer(), pBannerTextColor)
                    col = col or 0x80
                }
                8 -> {
                    // The decoded value is cast to List<*>?, so a null products value from the
                    // input is kept as null.
                    pProducts  = dI.decodeNullableSerializableElement(dE, 8, cS0[8].value as KSerializer<Any>, pProducts) as List<*>?
                    col = col or 0x100
                }
                else -> throw UnknownFieldException(p)
            }
        }

        dI.endStructure(dE)

        // col comes first so the constructor can tell which of the nine elements were present.
        // Missing ones are passed as null.
        return BannerAndProductsDto(col, pId, pTitle, pBannerImageSrc, pBannerTitle, pBannerSubtitle, pBannerCta, pBannerBackgroundColor, pBannerTextColor, pProducts)
    }
}
