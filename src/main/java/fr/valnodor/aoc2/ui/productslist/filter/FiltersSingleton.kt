package fr.valnodor.aoc2.ui.productslist.filter

import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue
import fr.valnodor.aoc2.data.productslist.local.LocalRefinement

/**
 * The filters of the product list on screen, shared by the list and its filter screens: what the
 * list shows (a category, a brand or a search, and its sort), the refinements its products offer
 * and the values chosen for each refinement attribute.
 */
class FiltersSingleton {

    companion object {
        /** refine_1 and refine_2 are the URL builder's own (product types, orderable only). */
        private const val FIRST_REFINE_SLOT = 3
    }

    var parentId: String? = null
        private set
    var brandId: String? = null
        private set
    var queryTerm: String? = null
        private set
    var sort: String? = null
    var refinements: List<LocalRefinement> = emptyList()
        set(value) {
            field = value
            value.forEach { refinement -> refinement.values.forEach { it.isSelected = isSelected(refinement.attributeId, it.value) } }
        }

    private val selected: MutableMap<String, MutableSet<String>> = LinkedHashMap()

    /** The sub-category chosen, which the search of its own products no longer offers. */
    var chosenCategory: LocalRefinementValue? = null

    /** The list these filters are of (a list under another one gets them back when it filters again). */
    var listOwner: Any? = null

    /** The refinements that the list must apply, posted when a filter screen applies them. */
    val applied = MutableLiveData<Map<String, String>?>()

    /** A new list: its filters start from the given ones (attribute to values separated by "|"). */
    fun startList(parentId: String?, brandId: String?, queryTerm: String?, initialRefinements: Map<String, String>?) {
        this.parentId = parentId
        this.brandId = brandId
        this.queryTerm = queryTerm
        sort = null
        refinements = emptyList()
        selected.clear()
        chosenCategory = null
        initialRefinements?.forEach { (attribute, values) -> selected[attribute] = values.split("|").toMutableSet() }
        applied.value = null
    }

    fun refinement(attributeId: String?): LocalRefinement? = refinements.firstOrNull { it.attributeId == attributeId }

    fun isSelected(attributeId: String?, value: String?): Boolean = selected[attributeId]?.contains(value) == true

    fun selectedValues(attributeId: String?): Set<String> = selected[attributeId].orEmpty()

    fun hasSelection(): Boolean = selected.isNotEmpty()

    /** The values chosen, as startList takes them (attribute to values separated by "|"). */
    fun selection(): Map<String, String> = selected.mapValues { it.value.joinToString("|") }

    fun setSelected(attributeId: String, value: String, isSelected: Boolean) {
        if (isSelected) {
            selected.getOrPut(attributeId) { LinkedHashSet() }.add(value)
        } else {
            selected[attributeId]?.remove(value)
            if (selected[attributeId].isNullOrEmpty()) selected.remove(attributeId)
        }
        refinement(attributeId)?.values?.firstOrNull { it.value == value }?.isSelected = isSelected
    }

    /** Keeps one value for the attribute (a category, or a price range typed in); null clears it. */
    fun selectOnly(attributeId: String, value: String?) {
        clear(attributeId)
        if (value != null) setSelected(attributeId, value, true)
    }

    fun clear(attributeId: String) {
        selected.remove(attributeId)
        refinement(attributeId)?.values?.forEach { it.isSelected = false }
    }

    fun clearAll() {
        selected.keys.toList().forEach { clear(it) }
    }

    /**
     * The request's refinements: the list's own category or brand, replaced by the values chosen
     * for the same attribute, numbered from refine_3. For example, a brand chosen in the list of
     * category "makeup" gives refine_3=cgid=makeup and refine_4=c_brand=the-brand.
     */
    fun requestRefinements(): Map<String, String> {
        val byAttribute: MutableMap<String, String> = LinkedHashMap()
        parentId?.takeIf { it.isNotEmpty() }?.let { byAttribute["cgid"] = it }
        brandId?.let { byAttribute["c_brand"] = it }
        selected.forEach { (attribute, values) -> byAttribute[attribute] = values.joinToString("|") }
        val request: MutableMap<String, String> = LinkedHashMap()
        byAttribute.entries.forEachIndexed { index, (attribute, values) ->
            request["refine_" + (FIRST_REFINE_SLOT + index)] = "$attribute=$values"
        }
        return request
    }

    /** Hands the chosen refinements to the list. */
    fun apply() {
        applied.value = requestRefinements()
    }
}
