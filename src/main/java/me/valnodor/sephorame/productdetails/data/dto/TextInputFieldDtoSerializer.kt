/*
 * Serializes the single-line text field DTO, which has the same eight-element shape as the text
 * area DTO: id, type, required, translationKey, value, minLength, maxLength, default. serialize
 * walks indices 0 to 7 in order. deserialize loops until the decoder signals done, decodes each
 * reported index into a local, and ORs in that index's bit. The resulting mask and the locals are
 * passed positionally to the DTO constructor, so the local order there has to follow element
 * indices.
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
object TextInputFieldDtoSerializer :
    GeneratedSerializer<FieldDto.TextInputFieldDto> {

    /**
     * Uses the text input DTO's own serial name, so formats can tell it apart from the text area
     * DTO even though the elements match.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.productdetails.data.dto.FieldDto.TextInputFieldDto", generatedSerializer = this, elementsCount = 8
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
        builder.addElement("minLength", false)
        builder.addElement("maxLength", false)
        // default is the last element, at index 7. The encode call, the childSerializers entry and
        // the decode branch all use that position.
        builder.addElement("default", false)
    }

    override fun serialize(encoder: Encoder, value: FieldDto.TextInputFieldDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.type)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.required)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.translationKey)
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.value)
        // A null length bound is passed through the nullable path, so an unset limit is written as
        // null.
        compositeOutput.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.minLength)
        compositeOutput.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.maxLength)
        compositeOutput.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.default)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * One entry per element index, in addElement order. Indices 5 and 6 are nullable Int for the
     * length bounds, and the rest follow the other text fields.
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

    override fun deserialize(decoder: Decoder): FieldDto.TextInputFieldDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // For example, input with id, type, required, value and default gives 1 + 2 + 4 + 16 + 128
        // = 151. All eight elements give 255.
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
                    // value0 starts null. If value is absent, null reaches the constructor with
                    // bit 4 clear. An explicit null in the input also leaves value0 null but sets
                    // bit 4.
                    value0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), value0)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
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
        // The decoder's structure is closed before the DTO is built, and only after every element
        // index has been consumed.
        compositeDecoder.endStructure(descriptor)
        // seen0 marks which elements were present in the input
        return FieldDto.TextInputFieldDto(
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
