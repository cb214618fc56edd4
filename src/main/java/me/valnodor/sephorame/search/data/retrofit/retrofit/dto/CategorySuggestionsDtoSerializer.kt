/*
 * Converts a CategorySuggestionsDto to and from three list elements: categories, suggestedPhrases
 * and suggestedTerms, all marked optional. Element serializers come from
 * CategorySuggestionsDto.childSerializers, read through .value in index order, and each is cast to
 * its concrete list type where it is used. When writing, a list equal to an empty list is skipped
 * unless the format asks for defaults, so the output can be an empty structure.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import search.CategoryDto
import search.CategorySuggestionsDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `CategorySuggestionsDto$$serializer` : GeneratedSerializer<CategorySuggestionsDto> {
    /**
     * All three elements are marked as having defaults. When any of them is omitted from the
     * input, its bit in seen stays clear and its local stays null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.search.data.retrofit.retrofit.dto.CategorySuggestionsDto", this, 3).apply {
        addElement("categories", true)
        addElement("suggestedPhrases", true)
        addElement("suggestedTerms", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = CategorySuggestionsDto.childSerializers
        return arrayOf<KSerializer<*>>(
            childSerializers[0].value,
            childSerializers[1].value,
            childSerializers[2].value,
        )
    }

    override fun serialize(encoder: Encoder, value: CategorySuggestionsDto) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        val childSerializers = CategorySuggestionsDto.childSerializers
        // categories is written only when shouldEncodeElementDefault is true or the list is
        // non-empty. The comparison with emptyList uses value equality, so any empty list counts
        // as the default whatever its implementation class.
        if (dataOutput.shouldEncodeElementDefault(descriptor, 0) ||
            value.categories != emptyList<CategoryDto>()
        ) dataOutput.encodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<CategoryDto>>, value.categories)
        // suggestedPhrases follows the same rule: skipped when empty unless the format wants
        // defaults.
        if (dataOutput.shouldEncodeElementDefault(descriptor, 1) ||
            value.suggestedPhrases != emptyList<String>()
        ) dataOutput.encodeSerializableElement(descriptor, 1, childSerializers[1].value as KSerializer<List<String>>, value.suggestedPhrases)
        // suggestedTerms follows the same rule. With all three lists empty under a format that
        // skips defaults, only the start and end of the structure are written.
        if (dataOutput.shouldEncodeElementDefault(descriptor, 2) || value.suggestedTerms != emptyList<String>()) {
            dataOutput.encodeSerializableElement(
                descriptor,
                2,
                childSerializers[2].value as KSerializer<List<String>>,
                value.suggestedTerms
            )
        }
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CategorySuggestionsDto {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = CategorySuggestionsDto.childSerializers
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var categories: List<CategoryDto>? = null
        var suggestedPhrases: List<String>? = null
        var suggestedTerms: List<String>? = null
        do {
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    // Each decode passes the list read so far as the previous value, so a repeated
                    // key hands the earlier list to the element serializer.
                    categories = dataInput.decodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<CategoryDto>>, categories)
                    seen = seen or 1
                }
                1 -> {
                    suggestedPhrases = dataInput.decodeSerializableElement(descriptor, 1, childSerializers[1].value as KSerializer<List<String>>, suggestedPhrases)
                    seen = seen or 2
                }
                2 -> {
                    suggestedTerms = dataInput.decodeSerializableElement(descriptor, 2, childSerializers[2].value as KSerializer<List<String>>, suggestedTerms)
                    // Reading categories and suggestedTerms but not suggestedPhrases gives seen =
                    // 1 or 4 = 5.
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        // The bit set comes first, followed by the three lists in element index order; any list
        // whose bit is clear is still null here.
        return CategorySuggestionsDto(
            seen,
            categories,
            suggestedPhrases,
            suggestedTerms
        )
    }
}
