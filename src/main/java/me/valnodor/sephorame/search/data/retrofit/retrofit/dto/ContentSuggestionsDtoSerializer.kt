/*
 * Converts a ContentSuggestionsDto to and from a structure holding one optional list element,
 * suggestedTerms. The list serializer comes from ContentSuggestionsDto.childSerializers in
 * childSerializers, serialize and deserialize alike. An empty list is left out of the output
 * unless the format asks for defaults.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import search.ContentSuggestionsDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `ContentSuggestionsDto$$serializer` : GeneratedSerializer<ContentSuggestionsDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.search.data.retrofit.retrofit.dto.ContentSuggestionsDto", this, 1).apply {
        // The element is marked optional, so the descriptor reports that it has a default.
        addElement("suggestedTerms", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        ContentSuggestionsDto.childSerializers[0].value,
    )

    override fun serialize(encoder: Encoder, value: ContentSuggestionsDto) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        // An empty list is skipped unless shouldEncodeElementDefault returns true; a non-empty
        // list is always written.
        if (dataOutput.shouldEncodeElementDefault(descriptor, 0) ||
            value.suggestedTerms != emptyList<String>()
        ) dataOutput.encodeSerializableElement(descriptor, 0, ContentSuggestionsDto.childSerializers[0].value as KSerializer<List<String>>, value.suggestedTerms)
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ContentSuggestionsDto {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = ContentSuggestionsDto.childSerializers
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var suggestedTerms: List<String>? = null
        do {
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    suggestedTerms = dataInput.decodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<String>>, suggestedTerms)
                    // With a single element, the bit set is either 0 or 1, so plain assignment
                    // gives the same result as or-ing in bit 1. A repeated key keeps it at 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        // seen = 0 means suggestedTerms never arrived and the local is still null when it reaches
        // the constructor.
        return ContentSuggestionsDto(seen, suggestedTerms)
    }
}
