package fr.valnodor.aoc2.data.productslist.local

import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.data.productslist.remote.Refinement

/** A filter of a product list (brand, price, category...) and its values. */
class LocalRefinement(refinement: Refinement) {
    val attributeId: String? = refinement.attributeId
    val label: String? = refinement.label
    val values: List<LocalRefinementValue> = refinement.values.orEmpty().map { LocalRefinementValue(it.value, it.label ?: it.value.orEmpty(), it.hitCount ?: 0) }
}
