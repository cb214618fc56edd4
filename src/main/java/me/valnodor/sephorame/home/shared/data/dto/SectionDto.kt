/*
 * Groups kotlinx.serialization data classes that describe section payloads; each decodes on its
 * own, and a key whose property has a default may be absent from the input, while one without a
 * default must be present.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.Serializable

/**
 * The nested classes are not inner, so they are used as SectionDto.X and need no SectionDto
 * instance.
 */
class SectionDto {
    @Serializable
    data class SmallFeature4upDto(
        val id: String,
        val template: String? = null,
        val slides: List<String> = emptyList()
    )

    @Serializable
    data class SmallTwoUpDto(
        val id: String,
        val title: String? = null,
        val slides: List<String>? = null
    )

    @Serializable
    data class ProductHeroRowDto(
        val id: String,
        val title: String? = null,
        val tiles: List<ProductHeroRowTile>? = null
    )

    @Serializable
    data class ProductNameBlockDto(
        val id: String,
        val blockBackgroundColor: String? = null,
        val blockTextColor: String? = null,
        val blocks: List<String> = emptyList()
    )

    @Serializable
    data class SpotlightDto(
        val id: String,
        val title: String? = null,
        val subtitle: String? = null,
        val cta: CTADto? = null,
        val image: SpotlightImageDto? = null,
        val hotspots: List<String>
    )

    /** All five keys are required, as its serializer reads them. */
    @Serializable
    data class TargetToSaleDto(
        val id: String,
        val title: String,
        val template: String,
        val type: String,
        val cta: CTADto
    )

    @Serializable
    data class ProductHeroRowTile(
        val title: String? = null,
        val subtitle: String? = null,
        val imageSrc: String? = null,
        val cta: CTADto? = null
    )
}
