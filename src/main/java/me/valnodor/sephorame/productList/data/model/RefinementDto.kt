/*
 * Serializable refinement whose attribute id, label and value list each default to null when
 * absent.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class RefinementDto(val attributeId: String? = null, val label: String? = null, val values: List<RefinementValueDto>? = null)
