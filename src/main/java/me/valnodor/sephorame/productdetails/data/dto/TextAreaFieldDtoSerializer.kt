/*
 * Serializes the multi-line text field DTO, which has eight elements: the common id, type,
 * required and translationKey, then a string value, nullable minLength and maxLength, and a string
 * default. Both directions share the descriptor's element indices, with minLength at 5, maxLength
 * at 6 and default at 7. serialize writes them in that order. deserialize accepts them in any
 * order and builds an eight-bit mask of which ones appeared. The constructor receives the mask
 * first, then the values in the same index order.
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
object TextAreaFieldDtoSerializer :
    GeneratedSerializer<FieldDto.TextAreaFieldDto> {

    /**
     * Eight elements, so the mask in deserialize needs eight bits. Indices 0 to 7 must match the
     * addElement sequence below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.productdetails.data.dto.FieldDto.TextAreaFieldDto", generatedSerializer = this, elementsCount = 8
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
        // minLength and maxLength sit between value and default. Inserting an element here shifts
        // default's index in serialize, childSerializers and deserialize as well.
        builder.addElement("minLength", false)
        builder.addElement("maxLength", false)
        builder.addElement("default", false)
    }

    override fun serialize(encoder: Encoder, value: FieldDto.TextAreaFieldDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.type)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.required)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.translationKey)
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.value)
        // Both length bounds are nullable Int. Nothing in this serializer checks that minLength is
        // not greater than maxLength, so they are written exactly as held.
        compositeOutput.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.minLength)
        compositeOutput.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.maxLength)
        compositeOutput.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.default)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Types by index: two String, one Boolean, then nullable String, String, Int, Int, String.
     * This mirrors the addElement order above.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): FieldDto.TextAreaFieldDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // With eight elements the full mask is 255. For example, an input of id, type, required
        // and maxLength gives 1 + 2 + 4 + 64 = 71.
        var seen0 = 0
        var id0: String? = null
        var type0: String? = null
        var required0 = false
        var translationKey0: String? = null
        var value0: String? = null
        var minLength0: Int? = null
        var maxLength0: Int? = null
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
                    // The length bounds are decoded independently, so either can be present
                    // without the other, and each sets only its own bit.
                    minLength0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), minLength0)
                    seen0 = seen0 or (1 shl 5)
                }
                6 -> {
                    maxLength0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), maxLength0)
                    seen0 = seen0 or (1 shl 6)
                }
                7 -> {
                    default0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(), default0)
                    seen0 = seen0 or (1 shl 7)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Must follow the loop so the decoder finishes this structure before the constructor is
        // called with seen0 and the eight values.
        compositeDecoder.endStructure(descriptor)
        // seen0 marks which elements were present in the input
        return FieldDto.TextAreaFieldDto(
            seen0,
            id0,
            type0,
            required0,
            translationKey0,
            value0,
            minLength0,
            maxLength0,
            default0
        )
    }
}
