/*
 * Serializable image whose disBaseLink is required, while alt and title default to null.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class ImageDto(val disBaseLink: String, val alt: String? = null, val title: String? = null)
