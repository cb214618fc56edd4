/*
 * Describes one store service card from JSON; every field defaults to null, so an empty object
 * still decodes. Colors and image stay raw strings.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.Serializable
import me.valnodor.sephorame.home.shared.data.dto.CTADto

/**
 * cta reuses CTADto from the shared home data package.
 */
@Serializable
data class StoreServiceDto(
    val serviceId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageSrc: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val cta: CTADto? = null,
)
