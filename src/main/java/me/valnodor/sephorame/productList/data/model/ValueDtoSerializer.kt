/*
 * Converts ValueDto to and from a five-element structure: required hitCount, label and value, then
 * an optional nullable presentationId and an optional nullable list, values. serialize always
 * writes the three required elements in index order. It writes the optional ones only when they
 * are non-null or the encoder asks for defaults. The list serializer is not named here: encode,
 * decode and childSerializers all fetch it from slot 4 of ValueDto.lazyChildSerializers and cast
 * it to KSerializer<List<*>>. deserialize gathers each element with one bit per index and passes
 * the mask and values to the ValueDto constructor.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import productlist.ValueDto

@Deprecated("Generated serializer, not for direct use")
object `ValueDto$$serializer` : GeneratedSerializer<ValueDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productlist.data.model.ValueDto", this, 5).apply {
        addElement("hitCount", false)
        addElement("label", false)
        addElement("value", false)
        // Only indices 3 and 4 are optional; indices 0 to 2 are required in the descriptor.
        addElement("presentationId", true)
        addElement("values", true)
    }
    override fun serialize(encoder: Encoder, value: ValueDto) {
        var output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.hitCount)
        output.encodeStringElement(descriptor, 1, value.label)
        output.encodeStringElement(descriptor, 2, value.value)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.presentationId != null) {
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.presentationId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.values != null) {
            // The same slot 4 is read again in childSerializers and deserialize. Changing how
            // values is serialized therefore means changing that entry in ValueDto, not this line.
            output.encodeNullableSerializableElement(descriptor, 4, ValueDto.lazyChildSerializers[4].value as KSerializer<List<*>>, value.values)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        (ValueDto.lazyChildSerializers[4].value as KSerializer<List<*>>).nullable,
    )
    override fun deserialize(decoder: Decoder): ValueDto {
        val descriptor = descriptor
        var output = decoder.beginStructure(descriptor)
        var additionalValue = true
        // Bit set of the elements read, checked by the model's constructor
        var readFieldHasReadId = 0
        // hitCount starts at 0 rather than null because it is a non-null Int. The mask, not this
        // value, tells whether it was read.
        var hitCount = 0
        var label: String? = null
        var value: String? = null
        var presentationId: String? = null
        var values: List<*>? = null
        while (additionalValue) {
            val currentField = output.decodeElementIndex(descriptor)
            when (currentField) {
                // Bits are 1, 2, 4, 8 and 0x10 for indices 0 to 4. Example: input with hitCount,
                // label, value and values but no presentationId yields 1|2|4|0x10 = 0x17, and
                // presentationId stays null.
                0 -> hitCount = output.decodeIntElement(descriptor, 0).also { readFieldHasReadId = readFieldHasReadId or 1 }
                1 -> label = output.decodeStringElement(descriptor, 1).also { readFieldHasReadId = readFieldHasReadId or 2 }
                2 -> value = output.decodeStringElement(descriptor, 2).also { readFieldHasReadId = readFieldHasReadId or 4 }
                3 -> presentationId = output.decodeNullableSerializableElement(descriptor, 3, StringSerializer, presentationId).also { readFieldHasReadId = readFieldHasReadId or 8 }
                4 -> values = output.decodeNullableSerializableElement(descriptor, 4, ValueDto.lazyChildSerializers[4].value as KSerializer<List<*>>, values).also { readFieldHasReadId = readFieldHasReadId or 0x10 }
                else -> when (currentField) {
                    // -1 marks the end of the structure
                    -1 -> additionalValue = false
                    else -> throw UnknownFieldException(currentField)
                }
            }
        }
        output.endStructure(descriptor)
        return ValueDto(readFieldHasReadId, hitCount, label, value, presentationId, values)
    }

}
