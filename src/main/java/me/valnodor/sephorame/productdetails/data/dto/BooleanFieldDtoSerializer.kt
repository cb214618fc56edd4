/*
 * Converts the boolean form field DTO to and from any kotlinx.serialization format, one element at
 * a time. The descriptor fixes seven named elements, and each element's position is the index that
 * serialize, childSerializers and deserialize all rely on, so the three must change together with
 * the addElement order. Writing sends every element in index order. Reading takes elements in
 * whatever order the decoder reports, marks each one in a bitmask, and passes the mask to the DTO
 * constructor with the decoded values.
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
object BooleanFieldDtoSerializer :
    GeneratedSerializer<FieldDto.BooleanFieldDto> {

    /**
     * The serial name is the fully qualified DTO name. elementsCount of 7 must match the number of
     * addElement calls, and passing this object as generatedSerializer lets the descriptor get its
     * element types from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.productdetails.data.dto.FieldDto.BooleanFieldDto", generatedSerializer = this, elementsCount = 7
    ).apply {
        initializeElements(this)
    }

    /**
     * Adds the elements in index order, id at 0 through options at 6. Every element is added with
     * isOptional false, so the descriptor reports none of them as optional.
     */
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

    override fun serialize(encoder: Encoder, value: FieldDto.BooleanFieldDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.type)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.required)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.translationKey)
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), value.value)
        compositeOutput.encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.default)
        compositeOutput.encodeSerializableElement(descriptor, 6, optionsSerializer, value.options)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Lists one serializer per element index, in the same order as addElement: three non-null
     * primitives, three nullable wrappers, then the options list. Moving an entry without moving
     * its element gives that index the wrong type.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            optionsSerializer
        )

    /**
     * Lazy, so the OptionDto list serializer is built on first use rather than when this object
     * initializes. After that, serialize, deserialize and childSerializers share the same
     * instance.
     */
    private val optionsSerializer: KSerializer<List<FieldDto.OptionDto>> by lazy {
        ListSerializer(FieldDto.OptionDto.serializer())
    }

    override fun deserialize(decoder: Decoder): FieldDto.BooleanFieldDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // Bit n is set when element n is read. For example, input with only id, type and options
        // gives 1 + 2 + 64 = 67, and all seven elements give 127.
        var seen0 = 0
        var id0: String? = null
        var type0: String? = null
        var required0 = false
        var translationKey0: String? = null
        var value0: Boolean? = null
        var default0: Boolean? = null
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
                    // The current local is passed in as the previous value. If the key repeats,
                    // the later decode replaces the earlier one and the same bit is set again.
                    translationKey0 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 3, String.serializer(), translationKey0
                    )
                    seen0 = seen0 or (1 shl 3)
                }
                4 -> {
                    value0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), value0)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
                    default0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), default0)
                    seen0 = seen0 or (1 shl 5)
                }
                6 -> {
                    options0 = compositeDecoder.decodeSerializableElement(descriptor, 6, optionsSerializer, options0)
                    seen0 = seen0 or (1 shl 6)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Runs only after DECODE_DONE, closing the structure opened at the top so the decoder can
        // finish it before the DTO is built.
        compositeDecoder.endStructure(descriptor)
        // seen0 marks which elements were present in the input
        return FieldDto.BooleanFieldDto(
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
