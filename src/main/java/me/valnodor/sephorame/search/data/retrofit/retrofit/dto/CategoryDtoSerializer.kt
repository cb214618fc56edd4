/*
 * Converts a CategoryDto to and from four elements: id, name, a nullable parentCategoryName, and
 * c_productsCount, which is carried by productsCount. id, name and the count are always written.
 * parentCategoryName is optional, goes through a nullable path, and is skipped when null unless
 * the format asks for defaults. Reads record the elements present in a bit set that is passed to
 * the constructor.
 */
package me.valnodor.sephorame.search.data.retrofit.retrofit.dto

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import search.CategoryDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `CategoryDto$$serializer` : GeneratedSerializer<CategoryDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.search.data.retrofit.retrofit.dto.CategoryDto", this, 4).apply {
        addElement("id", false)
        addElement("name", false)
        // Only parentCategoryName is marked optional; the other three elements are required.
        addElement("parentCategoryName", true)
        addElement("c_productsCount", false)
    }

    /**
     * .nullable wraps the string serializer so that element 2 may hold null, while the other
     * entries admit no null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        LongSerializer,
    )

    override fun serialize(encoder: Encoder, value: CategoryDto) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        dataOutput.encodeStringElement(descriptor, 0, value.id)
        dataOutput.encodeStringElement(descriptor, 1, value.name)
        // A null parent is dropped from the output unless shouldEncodeElementDefault returns true,
        // in which case it is written as an explicit null.
        if (dataOutput.shouldEncodeElementDefault(descriptor, 2) ||
            value.parentCategoryName !== null
        ) {
            // encodeNullableSerializableElement accepts a null value, which encodeStringElement
            // cannot.
            dataOutput.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.parentCategoryName)
        }
        dataOutput.encodeLongElement(descriptor, 3, value.productsCount)
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CategoryDto {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var id: String? = null
        var name: String? = null
        var parentCategoryName: String? = null
        // A missing c_productsCount leaves this at 0L with bit 8 clear.
        var productsCount = 0L
        do {
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    id = dataInput.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = dataInput.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // An explicit null in the input still sets bit 4. seen therefore separates an
                    // element present as null from an absent one, even though both leave
                    // parentCategoryName null.
                    parentCategoryName =
                        dataInput.decodeNullableSerializableElement(descriptor, 2, StringSerializer, parentCategoryName)
                    seen = seen or 4
                }
                3 -> {
                    productsCount = dataInput.decodeLongElement(descriptor, 3)
                    // Bit 8 marks c_productsCount, so all four elements present give seen = 15.
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        return CategoryDto(
            seen,
            id,
            name,
            parentCategoryName,
            productsCount
        )
    }
}
