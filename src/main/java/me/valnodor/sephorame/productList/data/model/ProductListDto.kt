/*
 * Serializable page of results: offset and total are required, hits defaults to an empty list, and
 * refinements, sorting options and selected sort default to null.
 */
package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.Serializable

@Serializable
class ProductListDto(val offset: Int,
                     val total: Int,
                     val hits: List<ProductDto> = emptyList(),
                     val refinements: List<RefinementDto>? = null,
                     val sortingOptions: List<SortingOptionDto>? = null,
                     val selectedSortingOption: String? = null
)
