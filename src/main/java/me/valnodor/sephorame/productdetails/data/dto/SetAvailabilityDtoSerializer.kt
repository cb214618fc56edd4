/*
 * Maps SetAvailabilityDto to a one-element structure holding the required setProducts list. The
 * list serializer is not built here. serialize, childSerializers and deserialize all fetch it from
 * entry 0 of the DTO's childSerializers through .value, so the three stay in step with the DTO's
 * element type. Decoding loops over indices until DECODE_DONE and hands the presence mask and the
 * list to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.SetAvailabilityDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(message = "Serializer object is not meant to be used directly")
object SetAvailabilityDtoSerializer :
    GeneratedSerializer<SetAvailabilityDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.productdetails.data.dto.SetAvailabilityDto",
            this,
            1
        ).apply {
            // false marks setProducts as required. It gets index 0, the only index the when below
            // accepts.
            this.addElement("setProducts", false)
        }

    override fun serialize(encoder: Encoder, value: SetAvailabilityDto) {
        val output = encoder.beginStructure(descriptor = descriptor)
        output.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = SetAvailabilityDto.childSerializers[0].value as KSerializer<List<*>>,
            value = value.setProducts
        )
        output.endStructure(descriptor = descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only the serializer object is needed here, so the cast is to a star-projected
        // KSerializer rather than a list serializer.
        return arrayOf<KSerializer<*>>(
            SetAvailabilityDto.childSerializers[0].value as KSerializer<*>
        )
    }

    override fun deserialize(decoder: Decoder): SetAvailabilityDto {
        val input = decoder.beginStructure(descriptor = descriptor)
        val lazySerializers = SetAvailabilityDto.childSerializers
        // Stays null when setProducts never appears, and the mask then stays 0.
        var setProducts: List<*>? = null
        // Set once element 0 has been read; the mask goes to the DTO constructor.
        var bitMask = 0

        var shouldRun = true
        while (shouldRun) {
            val loopIndex = input.decodeElementIndex(descriptor = descriptor)
            when (loopIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldRun = false
                }

                0 -> {
                    setProducts = input.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = lazySerializers[0].value as KSerializer<List<*>>,
                        previousValue = setProducts
                    )
                    // With a single element the mask is assigned rather than or-ed: it is 1 after
                    // setProducts is read and 0 otherwise.
                    bitMask = 1
                }

                else -> {
                    throw UnknownFieldException(loopIndex)
                }
            }
        }
        input.endStructure(descriptor = descriptor)
        return SetAvailabilityDto(bitMask, setProducts)
    }

}
