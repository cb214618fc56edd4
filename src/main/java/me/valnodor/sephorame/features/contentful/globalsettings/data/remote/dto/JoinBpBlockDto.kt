/*
 * Block with title, subtitle, action strings and image source; only id may be absent from the
 * input, and it then becomes null.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class JoinBpBlockDto(
    val id: String? = null,
    val title: String,
    val subtitle: String,
    val actions: List<String>,
    val imageSrc: String
)
