// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.AddItemErrorDto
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

/**
 * Converts AddItemErrorDto with one optional, nullable string element statusCode.
 */
@Deprecated("Generated serializer")
object AddItemErrorDtoSerializer : GeneratedSerializer<AddItemErrorDto> {

    /**
     * The count 1 must match the single addElement call, and true on that call marks the element
     * as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.AddItemErrorDto",
            this,
            1
        ).apply {
            addElement("statusCode", true)
        }

    override fun serialize(encoder: Encoder, value: AddItemErrorDto) {
        val output = encoder.beginStructure(descriptor)

        // A null statusCode is written only when the format asks to encode defaults. A non-null
        // one is always written, so under default settings a null code yields an empty structure.
        if (output.shouldEncodeElementDefault(
                descriptor,
                0
            ) || value.statusCode != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer,
                value.statusCode
            )
        }

        output.endStructure(descriptor)
    }

    /**
     * The nullable wrapper matters because the element may hold null, and the descriptor built
     * from this array reports that.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable)

    /**
     * With only one element, the mask is either 0 (key absent) or 1 (key read, even if its value
     * was null).
     */
    override fun deserialize(decoder: Decoder): AddItemErrorDto {
        val source = decoder.beginStructure(descriptor)
        var statusCode: String? = null
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    // The local is passed as the previous value, so a repeated key takes the later
                    // string.
                    statusCode =
                        source.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            StringSerializer,
                            statusCode
                        )
                    // Plain assignment is enough with one element, and repeating it keeps the mask
                    // at 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // The mask lets the constructor call separate an absent statusCode from one read as null,
        // because the local holds null in both cases.
        return AddItemErrorDto(seen, statusCode)
    }
}
