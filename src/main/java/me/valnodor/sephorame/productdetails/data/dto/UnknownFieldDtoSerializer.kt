/*
 * Serializes the fallback field DTO, a six-element structure whose value and default are plain
 * nullable strings. serialize writes id, type, required, translationKey, value and default in
 * index order. deserialize gathers them in any order, tracking presence in a six-bit mask. Unlike
 * the other field serializers, the constructor takes required after default, so the element order
 * and the constructor argument order differ here.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("Generated serializer, not meant for direct use")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UnknownFieldDtoSerializer :
    GeneratedSerializer<FieldDto.UnknownFieldDto> {

    /**
     * Six elements, indices 0 to 5. The element indices are unaffected by the DTO constructor's
     * different parameter order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.productdetails.data.dto.FieldDto.UnknownFieldDto", generatedSerializer = this, elementsCount = 6
    ).apply {
        initializeElements(this)
    }

    private fun PluginGeneratedSerialDescriptor.initializeElements(
        builder: PluginGeneratedSerialDescriptor,
    ) {
        builder.addElement("id", false)
        builder.addElement("type", false)
        builder.addElement("required", false)
        builder.addElement("translationKey", false)
        builder.addElement("value", false)
        builder.addElement("default", false)
    }

    /**
     * Elements are written by index, so required still goes out at position 2, even though the
     * constructor lists it last.
     */
    override fun serialize(encoder: Encoder, value: FieldDto.UnknownFieldDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.type)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.required)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.translationKey)
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.value)
        compositeOutput.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.default)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Element types by index. All three trailing elements are nullable String, which lets any raw
     * value or default text be carried without conversion.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): FieldDto.UnknownFieldDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // For example, id and type present with nothing else gives 1 + 2 = 3. All six elements
        // give 63, and bit 2 still means required.
        var seen0 = 0
        var id0: String? = null
        var type0: String? = null
        // Decoded at index 2 but passed last to the constructor. Moving it in that call without
        // matching the parameter order would shift the value, default and required arguments.
        var required0 = false
        var translationKey0: String? = null
        var value0: String? = null
        var default0: String? = null

        while (true) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    id0 = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    type0 = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen0 = seen0 or (1 shl 1)
                }
                2 -> {
                    required0 = compositeDecoder.decodeBooleanElement(descriptor, 2)
                    seen0 = seen0 or (1 shl 2)
                }
                3 -> {
                    translationKey0 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 3, String.serializer(), translationKey0
                    )
                    seen0 = seen0 or (1 shl 3)
                }
                4 -> {
                    value0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), value0)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
                    default0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), default0)
                    seen0 = seen0 or (1 shl 5)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called once the decoder reports DECODE_DONE, so no element remains unread when the DTO
        // is built.
        compositeDecoder.endStructure(descriptor)
        // seen0 marks which elements were present in the input; required comes last here
        return FieldDto.UnknownFieldDto(
            seen0,
            id0,
            type0,
            translationKey0,
            value0,
            default0,
            required0
        )
    }
}
