/*
 * Reads and writes StringFieldOptionDto as two required string elements, translationKey at index 0
 * and value at index 1. Both use the plain string encode and decode calls, so no nested serializer
 * is looked up. childSerializers lists the matching two string serializers. Deserialization takes
 * the elements in any order and passes a presence mask and both strings to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.StringFieldOptionDto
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
object StringFieldOptionDtoSerializer :
    GeneratedSerializer<StringFieldOptionDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.StringFieldOptionDto",
            this,
            2
        ).apply {
            // Both elements are non-optional. Their order here gives indices 0 and 1, which
            // serialize and deserialize use.
            this.addElement("translationKey", false)
            this.addElement("value", false)
        }

    override fun serialize(encoder: Encoder, value: StringFieldOptionDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        output.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.translationKey
        )
        output.encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = value.value
        )
        output.endStructure(descriptor = descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): StringFieldOptionDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        var translationKey: String? = null
        var shouldRun = true
        // Bit n is set once element n has been read; the mask goes to the DTO constructor.
        var bitMask = 0
        // Holds the DTO's value property. It is passed third to the constructor, after the mask
        // and translationKey.
        var optionValue: String? = null

        // Runs until the decoder reports DECODE_DONE. An element that arrives twice is read again
        // and overwrites the earlier string; its bit is simply set again.
        while (shouldRun) {
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    translationKey = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 0
                    )
                    bitMask = bitMask or 0b00000001
                }

                1 -> {
                    optionValue = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 1
                    )
                    bitMask = bitMask or 0b00000010
                }

                else -> {
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        // Example: input carrying both translationKey and value gives mask 0b11 = 3. Input with
        // only translationKey gives mask 1 and a null optionValue.
        return StringFieldOptionDto(bitMask, translationKey, optionValue)
    }

}
