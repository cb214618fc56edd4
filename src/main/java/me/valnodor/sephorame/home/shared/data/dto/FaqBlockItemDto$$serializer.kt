// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.home.shared.data.dto

import dto.FaqBlockItemDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for FaqBlockItemDto, a structure with two required String elements: question at index
 * 0 and answer at index 1.
 */
@OptIn(InternalSerializationApi::class)
@Deprecated("")
object `FaqBlockItemDto$$serializer` : GeneratedSerializer<FaqBlockItemDto> {
    /**
     * Both elements are flagged non-optional, so the descriptor expects question and answer to be
     * present.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.FaqBlockItemDto", this, 2).apply {
            addElement("question", false)
            addElement("answer", false)
    }

    /**
     * encodeStructure brackets the block with beginStructure and endStructure. question and answer
     * are always written, in index order.
     */
    override fun serialize(__encoder: Encoder, value: FaqBlockItemDto) = __encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.question)
        encodeStringElement(descriptor, 1, value.answer)
    }

    /**
     * Two plain String serializers, because neither element is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer,
            StringSerializer,
        )

    override fun deserialize(__decoder: Decoder): FaqBlockItemDto {
        // Bit i is set once element i has been read.
        var seen = 0
        // Both start null. If an element is missing, the constructor receives null for it, with
        // its bit in seen left clear.
        var question: String? = null
        var answer: String? = null
        // The loop runs inside decodeStructure, which opens the structure before reading and
        // closes it afterwards. Any index other than 0 or 1 throws UnknownFieldException.
        __decoder.decodeStructure(descriptor) {
            loop@while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    0 -> {
                        question = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        answer = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: only question present gives seen = 1 and answer null. Both present gives seen =
        // 3.
        return FaqBlockItemDto(seen, question, answer)
    }
}
