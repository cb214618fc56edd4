/*
 * Maps country-locale keys such as en-SA or ar-QA to optional strings through SerialName, so the
 * property enSa reads the key en-SA.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a labels object that names only some locales still decodes; the
 * twelve keys cover en and ar for six country codes.
 */
@Serializable
data class Labels(
    @SerialName("en-SA") val enSa: String? = null,
    @SerialName("ar-SA") val arSa: String? = null,
    @SerialName("en-AE") val enAe: String? = null,
    @SerialName("ar-AE") val arAe: String? = null,
    @SerialName("en-KW") val enKw: String? = null,
    @SerialName("ar-KW") val arKw: String? = null,
    @SerialName("en-BH") val enBh: String? = null,
    @SerialName("ar-BH") val arBh: String? = null,
    @SerialName("en-OM") val enOm: String? = null,
    @SerialName("ar-OM") val arOm: String? = null,
    @SerialName("en-QA") val enQa: String? = null,
    @SerialName("ar-QA") val arQa: String? = null
)
