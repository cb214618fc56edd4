/*
 * Converts SortingOptionDto to and from a structure with two optional nullable strings, id and
 * label, at indices 0 and 1. serialize writes each field only when it is non-null or the encoder
 * asks for element defaults, so a null field is normally left out. deserialize reads elements in
 * whatever order the decoder reports them and records each in a bit mask. It then passes the mask
 * and both values to the SortingOptionDto constructor.
 */
@file:OptIn(InternalSerializationApi::class)
// The helpers used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import productlist.SortingOptionDto

@Deprecated("Generated serializer, not for direct use")
object `SortingOptionDto$$serializer` : GeneratedSerializer<SortingOptionDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productlist.data.model.SortingOptionDto", this, 2).apply {
        // true marks both elements optional, so either may be absent from the input.
        addElement("id", true)
        addElement("label", true)
    }
    override fun serialize(encoder: Encoder, value: SortingOptionDto) {
        var output = encoder.beginStructure(descriptor)
        // A non-null id is always written. A null id is written only when the encoder asks for
        // element defaults; otherwise index 0 is skipped entirely.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.label != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.label)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
    )
    override fun deserialize(decoder: Decoder): SortingOptionDto {
        val descriptor = descriptor
        var output = decoder.beginStructure(descriptor)
        var additionalValue = true
        // Bit set of the elements read, checked by the model's constructor
        var readFieldHasReadId = 0
        var id: String? = null
        var label: String? = null
        while (additionalValue) {
            val currentField = output.decodeElementIndex(descriptor)
            when (currentField) {
                // Bits accumulate with or: reading only label gives mask 2, and reading both gives
                // 3. An absent field keeps its null start value. If a key repeats, the later value
                // replaces the earlier one and the same bit is set again.
                0 -> id = output.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id).also { readFieldHasReadId = readFieldHasReadId or 1 }
                1 -> label = output.decodeNullableSerializableElement(descriptor, 1, StringSerializer, label).also { readFieldHasReadId = readFieldHasReadId or 2 }
                else -> when (currentField) {
                    // -1 marks the end of the structure
                    -1 -> additionalValue = false
                    else -> throw UnknownFieldException(currentField)
                }
            }
        }
        output.endStructure(descriptor)
        return SortingOptionDto(readFieldHasReadId, id, label)
    }

}
