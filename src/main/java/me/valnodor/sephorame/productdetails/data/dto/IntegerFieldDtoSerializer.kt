/*
 * Reads and writes the integer form field DTO as a structure of six elements: id, type, required,
 * translationKey, value and default. serialize writes them in index order. deserialize loops over
 * whatever indices the decoder yields and records each one in a bitmask, and the constructor
 * receives that mask together with the values. The descriptor's addElement order, the
 * childSerializers array and the numeric indices used in both directions must stay aligned, or
 * values land in the wrong properties.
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
object IntegerFieldDtoSerializer :
    GeneratedSerializer<FieldDto.IntegerFieldDto> {

    /**
     * Six elements, so indices run from 0 to 5. Any index the decoder reports outside that range
     * reaches the else branch in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.productdetails.data.dto.FieldDto.IntegerFieldDto", generatedSerializer = this, elementsCount = 6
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

    override fun serialize(encoder: Encoder, value: FieldDto.IntegerFieldDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.type)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.required)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.translationKey)
        // value and default are nullable Int, so both go through the nullable call with
        // Int.serializer(). A null is passed to the format rather than rejected.
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.value)
        compositeOutput.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.default)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Element types by index. The last two are nullable Int, matching the Int? locals and the
     * encode calls for indices 4 and 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): FieldDto.IntegerFieldDto {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // Six possible bits. For example, id, type, required and value present gives 1 + 2 + 4 +
        // 16 = 23, and all six give 63.
        var seen0 = 0
        var id0: String? = null
        var type0: String? = null
        // Defaults to false. When the required key is absent, this false is passed on, and only
        // the missing bit 2 shows that it was never read.
        var required0 = false
        var translationKey0: String? = null
        var value0: Int? = null
        var default0: Int? = null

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
                    // An Int that does not fit the element fails inside the decoder, so no local
                    // is updated and bit 4 stays clear.
                    value0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), value0)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
                    default0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), default0)
                    seen0 = seen0 or (1 shl 5)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called once after the loop ends, so it cannot run while elements are still unread.
        compositeDecoder.endStructure(descriptor)
        // seen0 marks which elements were present in the input
        return FieldDto.IntegerFieldDto(
            seen0,
            id0,
            type0,
            required0,
            translationKey0,
            value0,
            default0
        )
    }
}
