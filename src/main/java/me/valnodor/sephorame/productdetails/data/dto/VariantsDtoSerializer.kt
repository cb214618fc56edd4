/*
 * Converts VariantsDto to and from a structure with one required string element, productId.
 * serialize writes it with the primitive string call. deserialize reads it when the decoder yields
 * index 0, records its presence in a one-bit mask and passes both to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.VariantsDto
import kotlinx.serialization.ExperimentalSerializationApi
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

@Deprecated(message = "Serializer object is not meant to be used directly")
object VariantsDtoSerializer :
    GeneratedSerializer<VariantsDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.VariantsDto",
            this,
            1
        ).apply {
            // productId is non-optional and takes index 0, the only index accepted below.
            this.addElement("productId", false)
        }

    override fun serialize(encoder: Encoder, value: VariantsDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        output.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.productId
        )
        output.endStructure(descriptor = descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // This single-entry array matches the descriptor, and the serializer is non-nullable, like
        // productId.
        return arrayOf<KSerializer<*>>(
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): VariantsDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        // Stays null if productId never appears in the input.
        var productId: String? = null
        var shouldRun = true
        // Set once element 0 has been read; the mask goes to the DTO constructor.
        var bitMask = 0

        while (shouldRun) {
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    productId = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 0
                    )
                    // The mask is assigned rather than or-ed because there is only one bit: it
                    // becomes 1 once productId is read.
                    bitMask = 1
                }

                else -> {
                    // Any other index is unknown to this one-element descriptor and stops
                    // decoding.
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        return VariantsDto(bitMask, productId)
    }

}
