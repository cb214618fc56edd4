/*
 * Converts UpdateEmailErrorResponse to and from a kotlinx.serialization format as a structure with
 * one optional, nullable string element, statusCode. serialize and deserialize share only the
 * descriptor, so their order within the object has no effect. Decoding stores the value and a
 * one-bit presence flag for the DTO constructor, and encoding omits a null statusCode unless the
 * format asks for defaults.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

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

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `UpdateEmailErrorResponse$$serializer` : GeneratedSerializer<UpdateEmailErrorResponse> {
    /**
     * statusCode is optional, so an empty structure decodes to a null statusCode with a mask of 0
     * rather than failing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.UpdateEmailErrorResponse",
        generatedSerializer = this,
        elementsCount = 1
    ).also {
        it.addElement(
            name = "statusCode",
            isOptional = true
        )
    }

    /**
     * A null statusCode is skipped unless shouldEncodeElementDefault returns true. In that case
     * encodeNullableSerializableElement writes an explicit null.
     */
    override fun serialize(
        encoder: Encoder,
        value: UpdateEmailErrorResponse
    ) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.statusCode != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = String.serializer(),
                value = value.statusCode
            )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UpdateEmailErrorResponse {
        var statusCode: String? = null
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    statusCode =
                        input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = String.serializer(),
                            previousValue = statusCode
                        )
                    // Setting the mask to 1 outright is equivalent to or-ing in 0x1, because this
                    // structure has only the one element to track.
                    seen = 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return UpdateEmailErrorResponse(
            seen,
            statusCode
        )
    }

    /**
     * The single nullable string entry corresponds to index 0 and to the nullable decode and
     * encode calls for statusCode.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable)
}
