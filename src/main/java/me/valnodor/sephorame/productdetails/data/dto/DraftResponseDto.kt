/*
 * Serializable response holding a ReviewDto under data plus a string-to-string translationKeys
 * map.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.Serializable

@Serializable
class DraftResponseDto(
    val data: ReviewDto,
    val translationKeys: Map<String, String>
)
