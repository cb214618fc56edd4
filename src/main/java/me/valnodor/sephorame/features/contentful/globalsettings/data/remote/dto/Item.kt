/*
 * One country entry with its locales, Labels and phone; vat may be left out of the input and then
 * decodes as null.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val country: String,
    val locales: List<String>,
    val labels: Labels,
    val phone: String,
    val vat: String? = null
)
