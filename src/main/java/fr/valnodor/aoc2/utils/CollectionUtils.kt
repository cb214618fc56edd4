/*
 * Null-safe emptiness checks for collections, maps, text and arrays, plus a bounds check and a map
 * lookup. Each isNotEmpty is the negation of its isEmpty, so null counts as empty everywhere.
 */
package fr.valnodor.aoc2.utils

object CollectionUtils {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean = !isEmpty(map)

    /**
     * Only length is checked, so whitespace counts as content: " " is not empty.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    @JvmStatic
    fun isEmpty(array: Array<*>?): Boolean = array == null || array.isEmpty()

    @JvmStatic
    fun isNotEmpty(array: Array<*>?): Boolean = !isEmpty(array)

    /** True when the list has an element at index. */
    @JvmStatic
    fun indexNotOutOfBounds(list: List<*>?, index: Int): Boolean = list != null && index >= 0 && index < list.size

    /** The map's value for the key; null without a map. */
    @JvmStatic
    fun <K, V> getMapValue(map: Map<K, V>?, key: K): V? = map?.get(key)
}
