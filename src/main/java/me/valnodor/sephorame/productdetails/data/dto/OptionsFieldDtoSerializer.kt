/*
 * Handles the options form field DTO, whose value and default are nullable strings and whose seven
 * elements end with a non-null list of options. serialize writes indices 0 to 6 in order, the list
 * going through a lazily built list serializer. deserialize reads indices in any order, keeps the
 * last value seen for each, and sets one mask bit per index read. The mask, id, type, required,
 * translationKey, value, default and options are then passed positionally to the DTO constructor.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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
object OptionsFieldDtoSerializer :
    GeneratedSerializer<FieldDto.OptionsFieldDto> {

    /**
     * The element count of 7 covers the six scalar elements plus options. It has to grow with
     * every addElement added below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.productdetails.data.dto.FieldDto.OptionsFieldDto", generatedSerializer = this, elementsCount = 7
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
        builder.addElement("options", false)
    }

    override fun serialize(encoder: Encoder, value: FieldDto.OptionsFieldDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.type)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.required)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.translationKey)
        // value and default are encoded as nullable strings here, unlike the Boolean and Int
        // variants of the same element names in other field DTOs.
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.value)
        compositeOutput.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.default)
        compositeOutput.encodeSerializableElement(descriptor, 6, optionsSerializer, value.options)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Element types by index. Indices 3 to 5 are all nullable String, and index 6 is the shared
     * options list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            optionsSerializer
        )

    /**
     * Lazy, so OptionDto.serializer() is resolved only when the list serializer is first used.
     * Every later call reuses the same instance.
     */
    private val optionsSerializer: KSerializer<List<FieldDto.OptionDto>> by lazy {
        ListSerializer(FieldDto.OptionDto.serializer())
    }

    override fun deserialize(decoder: Decoder): FieldDto.OptionsFieldDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // Seven bits are available. For example, an input carrying id, type, required and options
        // but no value or default gives 1 + 2 + 4 + 64 = 71.
        var seen0 = 0
        var id0: String? = null
        var type0: String? = null
        var required0 = false
        var translationKey0: String? = null
        var value0: String? = null
        var default0: String? = null
        var options0: List<FieldDto.OptionDto>? = null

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
                6 -> {
                    // options0 is passed as the previous value. If options appears twice, the
                    // second decode replaces the first. If options is absent, options0 stays null
                    // and bit 6 stays clear.
                    options0 = compositeDecoder.decodeSerializableElement(descriptor, 6, optionsSerializer, options0)
                    seen0 = seen0 or (1 shl 6)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure only after DECODE_DONE. The DTO is built only once the decoder has
        // finished with this object.
        compositeDecoder.endStructure(descriptor)
        // seen0 marks which elements were present in the input
        return FieldDto.OptionsFieldDto(
            seen0,
            id0,
            type0,
            required0,
            translationKey0,
            value0,
            default0,
            options0
        )
    }
}
