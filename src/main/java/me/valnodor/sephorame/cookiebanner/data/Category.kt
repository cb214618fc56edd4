package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * JSON keys "ID" and "related_vendors" map to id and relatedVendors; isMandatory and
 * relatedVendors default to null when absent.
 */
@Serializable
data class Category(
    val name: String,
    @SerialName("ID")
    val id: String,
    val isMandatory: String? = null,
    val description: String,
    @SerialName("related_vendors")
    val relatedVendors: List<String>?=null,
)
