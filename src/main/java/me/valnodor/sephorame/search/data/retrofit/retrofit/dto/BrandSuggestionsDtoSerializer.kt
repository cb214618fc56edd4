/*
 * Converts a BrandSuggestionsDto to and from a structure with a required suggestedTerms list and
 * an optional c_brandsDetails list, which is carried by the brandsDetails property. Element
 * serializers come from BrandSuggestionsDto.childSerializers rather than being built here.
 * childSerializers, serialize and deserialize therefore all use the same entries, and those
 * entries must stay in descriptor index order. brandsDetails is left out of the output when it
 * equals an empty list, unless the format asks for defaults.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import search.BrandDetailDto
import search.BrandSuggestionsDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `BrandSuggestionsDto$$serializer` : GeneratedSerializer<BrandSuggestionsDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.search.data.retrofit.retrofit.dto.BrandSuggestionsDto", this, 2).apply {
        addElement("suggestedTerms", false)
        // isOptional true marks c_brandsDetails as having a default, while suggestedTerms stays
        // required.
        addElement("c_brandsDetails", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = BrandSuggestionsDto.childSerializers
        // Entries are read through .value in index order into an array typed KSerializer<*>.
        return arrayOf<KSerializer<*>>(
            childSerializers[0].value,
            childSerializers[1].value,
        )
    }

    override fun serialize(encoder: Encoder, value: BrandSuggestionsDto) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        val childSerializers = BrandSuggestionsDto.childSerializers
        // The star-typed entry is cast to the list type so it can accept value.suggestedTerms; the
        // cast is unchecked.
        dataOutput.encodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<String>>, value.suggestedTerms)
        // The element is written when shouldEncodeElementDefault says the format wants defaults,
        // or when the list differs from an empty list. For example, an empty brandsDetails under a
        // format that skips defaults yields output holding only suggestedTerms.
        if (dataOutput.shouldEncodeElementDefault(descriptor, 1) ||
            value.brandsDetails != emptyList<BrandDetailDto>()
        ) {
            dataOutput.encodeSerializableElement(descriptor, 1, childSerializers[1].value as KSerializer<List<BrandDetailDto>>, value.brandsDetails)
        }
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BrandSuggestionsDto {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = BrandSuggestionsDto.childSerializers
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var suggestedTerms: List<String>? = null
        var brandsDetails: List<BrandDetailDto>? = null
        do {
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    suggestedTerms = dataInput.decodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<List<String>>, suggestedTerms)
                    seen = seen or 1
                }
                1 -> {
                    // Passing the current brandsDetails as the previous value hands any earlier
                    // occurrence of the key to the list serializer.
                    brandsDetails = dataInput.decodeSerializableElement(descriptor, 1, childSerializers[1].value as KSerializer<List<BrandDetailDto>>, brandsDetails)
                    // seen = 1 means only suggestedTerms arrived, 2 means only c_brandsDetails
                    // arrived, and 3 means both did.
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        return BrandSuggestionsDto(
            seen,
            suggestedTerms,
            brandsDetails
        )
    }
}
