/*
 * Converts UpdateEmailDto to and from a kotlinx.serialization format as two required string
 * elements, email and c_password. Decoding reads them in input order, records each one seen in a
 * bit mask, and passes the mask and both values to the DTO constructor. Encoding writes both
 * strings on every call, with no default check.
 */
package me.valnodor.sephorame.account.common.customer.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `UpdateEmailDto$$serializer` : GeneratedSerializer<UpdateEmailDto> {
    /**
     * Both elements are required, and their names are the keys used in the serialized form.
     * c_password keeps its prefix exactly as written.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.UpdateEmailDto",
        generatedSerializer = this,
        elementsCount = 2
    ).also {
        it.addElement(
            name = "email",
            isOptional = false
        )
        it.addElement(
            name = "c_password",
            isOptional = false
        )
    }

    override fun deserialize(decoder: Decoder): UpdateEmailDto {
        // Both locals stay null until their element is read. If a key is missing, the constructor
        // receives null for it together with a mask lacking that bit, such as 0x1 when only email
        // arrived.
        var email: String? = null
        var c_password: String? = null
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    email =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 0
                        )
                    seen = seen or 0x1
                }

                1 -> {
                    c_password =
                        input.decodeStringElement(
                            descriptor = descriptor,
                            index = 1
                        )
                    seen = seen or 0x2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return UpdateEmailDto(
            seen,
            email,
            c_password
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: UpdateEmailDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // email and c_password are always written, in index order. The encoder receives the values
        // exactly as they are held in the DTO.
        output.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.email
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = value.c_password
        )
        output.endStructure(descriptor)
    }

    /**
     * Two non-nullable string entries, matching the decodeStringElement and encodeStringElement
     * calls at indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )
}
