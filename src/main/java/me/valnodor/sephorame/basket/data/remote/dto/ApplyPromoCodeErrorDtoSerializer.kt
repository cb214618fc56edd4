// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.ApplyPromoCodeErrorDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts ApplyPromoCodeErrorDto with six required string elements. Every element is always
 * written, and on decode each index owns one bit of the mask.
 */
@Deprecated("Generated serializer")
object ApplyPromoCodeErrorDtoSerializer : GeneratedSerializer<ApplyPromoCodeErrorDto> {

    /**
     * The count 6 must equal the six addElement calls. Their order fixes the indices: statusCode
     * 0, statusMessage 1, extensionPoint 2, detail 3, type 4 and title 5.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.ApplyPromoCodeErrorDto",
            this,
            6
        ).apply {
            // false on every element marks all six as required. None is skipped on output, because
            // serialize has no default check.
            addElement("statusCode", false)
            addElement("statusMessage", false)
            addElement("extensionPoint", false)
            addElement("detail", false)
            addElement("type", false)
            addElement("title", false)
        }

    override fun serialize(encoder: Encoder, value: ApplyPromoCodeErrorDto) {
        val output = encoder.beginStructure(descriptor)

        // The six writes follow index order 0 through 5, so each property is paired with the
        // descriptor position of its own name.
        output.encodeStringElement(
            descriptor,
            0,
            value.statusCode
        )

        output.encodeStringElement(
            descriptor,
            1,
            value.statusMessage
        )

        output.encodeStringElement(
            descriptor,
            2,
            value.extensionPoint
        )

        output.encodeStringElement(
            descriptor,
            3,
            value.detail
        )

        output.encodeStringElement(
            descriptor,
            4,
            value.type
        )

        output.encodeStringElement(
            descriptor,
            5,
            value.title
        )

        output.endStructure(descriptor)
    }

    /**
     * There is one StringSerializer per element, in index order. Adding an element means extending
     * this array, the descriptor count and both switch blocks together.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer
        )

    /**
     * Each index i sets bit 1 shl i, so reading all six gives 0x3F (63). A body missing only
     * detail gives 63 minus 8, which is 55 (0x37), with detail left null.
     */
    override fun deserialize(decoder: Decoder): ApplyPromoCodeErrorDto {
        val source = decoder.beginStructure(descriptor)

        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var statusCode: String? = null
        var statusMessage: String? = null
        var extensionPoint: String? = null
        var detail: String? = null
        var type: String? = null
        var title: String? = null
        var loop = true

        while (loop) {
            // Keys can come in any order, and -1 ends the loop. Any index above 5 throws
            // UnknownFieldException. A repeated key overwrites its local, and its bit is already
            // set.
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    statusCode = source.decodeStringElement(
                        descriptor,
                        0
                    )
                    seen = seen or 1
                }

                1 -> {
                    statusMessage = source.decodeStringElement(
                        descriptor,
                        1
                    )
                    seen = seen or 2
                }

                2 -> {
                    extensionPoint = source.decodeStringElement(
                        descriptor,
                        2
                    )
                    seen = seen or 4
                }

                3 -> {
                    detail = source.decodeStringElement(
                        descriptor,
                        3
                    )
                    seen = seen or 8
                }

                4 -> {
                    type = source.decodeStringElement(
                        descriptor,
                        4
                    )
                    // 0x10 is 16, the bit for index 4, continuing the doubling 1, 2, 4, 8.
                    seen = seen or 0x10
                }

                5 -> {
                    title = source.decodeStringElement(
                        descriptor,
                        5
                    )
                    // 0x20 is 32, the bit for index 5, the highest bit this mask can reach.
                    seen = seen or 0x20
                }

                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // Arguments follow element order after the mask. Missing elements arrive as null, and only
        // the mask tells them apart from read ones.
        return ApplyPromoCodeErrorDto(
            seen,
            statusCode,
            statusMessage,
            extensionPoint,
            detail,
            type,
            title
        )
    }
}
