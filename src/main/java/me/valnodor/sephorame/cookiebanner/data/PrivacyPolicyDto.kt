/*
 * Models the privacy-policy JSON payload with kotlinx.serialization; texts, categories and vendors
 * each come in an unsuffixed field plus _en and _ar variants.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload lacking any key still decodes, and readers must
 * null-check each field.
 */
@Serializable
data class PrivacyPolicyDto(
    val information: Information? =null,
    val components: Components? =null,
    val customisation: Customisation? =null,
    val texts: Texts? =null,
    @SerialName("texts_en")
    val textsEn: Texts? =null,
    @SerialName("texts_ar")
    val textsAr: Texts? =null,
    val categories: List<Category>? =null,
    @SerialName("categories_en")
    val categoriesEn: List<Category>? =null,
    @SerialName("categories_ar")
    val categoriesAr: List<Category>? =null,
    val vendors: List<Vendor>? =null,
    @SerialName("vendors_en")
    val vendorsEn: List<Vendor>? =null,
    @SerialName("vendors_ar")
    val vendorsAr: List<Vendor>? =null
)
