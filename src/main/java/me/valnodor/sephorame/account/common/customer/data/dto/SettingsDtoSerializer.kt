/*
 * Converts SettingsDto to and from a kotlinx.serialization format as a structure with a single
 * optional, nullable Int element, maxNumberAddresses. Decoding stores the value and a presence
 * flag for the DTO constructor. Encoding writes the element only when it is non-null or the format
 * requests defaults.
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
object `SettingsDto$$serializer` : GeneratedSerializer<SettingsDto> {
    /**
     * The single element is optional, so an empty input structure is accepted and yields a null
     * maxNumberAddresses with a mask of 0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.account.common.customer.data.dto.SettingsDto",
        generatedSerializer = this,
        elementsCount = 1
    ).also {
        it.addElement(
            name = "maxNumberAddresses",
            isOptional = true
        )
    }

    override fun deserialize(decoder: Decoder): SettingsDto {
        var maxNumberAddresses: Int? = null
        // one bit per element read, handed to the DTO constructor
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        loop@ while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    maxNumberAddresses =
                        input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = Int.serializer(),
                            previousValue = maxNumberAddresses
                        )
                    // Assigning 1 directly has the same effect as or-ing in 0x1, because no other
                    // bit exists in this mask. A repeated key keeps the mask at 1 and the last
                    // value read.
                    seen = 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return SettingsDto(
            seen,
            maxNumberAddresses
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: SettingsDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // When maxNumberAddresses is null and the format omits defaults, nothing is written, and
        // the structure is encoded empty.
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.maxNumberAddresses != null
        )
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = Int.serializer(),
                value = value.maxNumberAddresses
            )
        output.endStructure(descriptor)
    }

    /**
     * The one entry is nullable to match the nullable decode and encode calls at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer().nullable)
}
