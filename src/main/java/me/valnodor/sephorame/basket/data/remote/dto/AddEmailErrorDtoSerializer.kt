// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.AddEmailErrorDto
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
 * Converts AddEmailErrorDto with two nullable string elements, both marked optional. Nulls are
 * left out of the output unless the format asks for defaults.
 */
@Deprecated("Generated serializer")
object AddEmailErrorDtoSerializer :
    GeneratedSerializer<AddEmailErrorDto> {

    /**
     * The count 2 must match the two addElement calls. Index 0 is statusCode and index 1 is
     * statusMessage.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.AddEmailErrorDto",
            this,
            2
        ).apply {
            // true marks the element as optional, so a structure without it can still be decoded.
            addElement("statusCode", true)
            addElement("statusMessage", true)
        }

    override fun serialize(encoder: Encoder, value: AddEmailErrorDto) {
        val output = encoder.beginStructure(descriptor)

        // shouldEncodeElementDefault asks the output format whether default values are wanted. A
        // non-null statusCode is written either way, while a null one is written only when the
        // format says yes.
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

        // Same rule for statusMessage, checked on its own: a null code with a message present
        // writes only element 1 under default settings.
        if (output.shouldEncodeElementDefault(
                descriptor,
                1
            ) || value.statusMessage != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                value.statusMessage
            )
        }

        output.endStructure(descriptor)
    }

    /**
     * Both entries are wrapped with nullable because either element may hold null, which the
     * descriptor needs to report.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable
        )

    /**
     * Both locals start null, so a missing element and an explicit null give the same value and
     * differ only in the mask. For example, a lone statusMessage key gives a mask of 2.
     */
    override fun deserialize(decoder: Decoder): AddEmailErrorDto {
        val source = decoder.beginStructure(descriptor)

        var statusCode: String? = null
        var statusMessage: String? = null
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    // The current local is passed as the previous value. If the key repeats, the
                    // string decoded later replaces it.
                    statusCode =
                        source.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            StringSerializer,
                            statusCode
                        )
                    // Index 0 sets bit 1 and index 1 sets bit 2, so reading both gives 3.
                    seen = seen or 1
                }
                1 -> {
                    statusMessage =
                        source.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer,
                            statusMessage
                        )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // Any index outside 0, 1 and -1 has already thrown UnknownFieldException by this point.
        // The mask and the two possibly-null strings go to the constructor in element order.
        return AddEmailErrorDto(seen, statusCode, statusMessage)
    }
}
