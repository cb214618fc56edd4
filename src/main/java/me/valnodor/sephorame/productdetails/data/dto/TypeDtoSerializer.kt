/*
 * Serializes TypeDto as three optional nullable booleans, variant, master and set, at indices 0, 1
 * and 2. Because none is required, serialize can emit an empty structure, and deserialize can pass
 * only nulls and a zero mask to the constructor. Each write checks its value against null and the
 * format's default policy. Each read uses the nullable boolean decoder and sets that element's
 * bit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.TypeDto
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

@Deprecated(message = "Serializer object is not meant to be used directly")
object TypeDtoSerializer :
    GeneratedSerializer<TypeDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.TypeDto",
            this,
            3
        ).apply {
            // Every element is optional, so any subset of them, including none, is accepted as
            // input.
            this.addElement("variant", true)
            this.addElement("master", true)
            this.addElement("set", true)
        }

    override fun serialize(encoder: Encoder, value: TypeDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        // Example: variant = true, master = null, set = false writes variant and set and skips
        // master, unless shouldEncodeElementDefault requests optional elements.
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.variant != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = Boolean.serializer(),
                value = value.variant
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 1
            ) || value.master != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = Boolean.serializer(),
                value = value.master
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 2
            ) || value.set != null
        ) {
            output.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = Boolean.serializer(),
                value = value.set
            )
        }
        output.endStructure(descriptor = descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One boolean serializer instance backs all three entries, each wrapped as nullable.
        val booleanSerializer = Boolean.serializer()
        return arrayOf<KSerializer<*>>(
            booleanSerializer.nullable,
            booleanSerializer.nullable,
            booleanSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): TypeDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        // variant, master and set start as null, and that is what an absent element leaves in the
        // DTO.
        var variant: Boolean? = null
        var shouldRun = true
        // Bit n is set once element n has been read; the mask goes to the DTO constructor.
        var bitMask = 0
        var master: Boolean? = null
        var set: Boolean? = null

        // Indices arrive in the decoder's order, not necessarily 0, 1, 2. Each branch handles one
        // index, and the loop ends on DECODE_DONE.
        while (shouldRun) {
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    // previousValue lets a decoder merge into a value already read for this index.
                    // An explicit null is accepted and still marks the element present.
                    variant = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = Boolean.serializer(),
                        previousValue = variant
                    )
                    bitMask = bitMask or 0b00000001
                }

                1 -> {
                    master = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = Boolean.serializer(),
                        previousValue = master
                    )
                    bitMask = bitMask or 0b00000010
                }

                2 -> {
                    set = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = Boolean.serializer(),
                        previousValue = set
                    )
                    bitMask = bitMask or 0b00000100
                }

                else -> {
                    // Indices above 2 are not in the descriptor and stop decoding.
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        // Example: input holding only master gives mask 0b010 = 2 with variant and set null. Empty
        // input gives mask 0.
        return TypeDto(bitMask, variant, master, set)
    }

}
