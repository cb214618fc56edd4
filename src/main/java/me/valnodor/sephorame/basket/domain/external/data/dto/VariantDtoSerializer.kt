/*
 * Converts VariantDto to and from a kotlinx.serialization format as two nullable string elements,
 * both declared non-optional. Serialize therefore writes both keys on every call, including null
 * values. Deserialize reads the elements in any order, sets one bit per index read, and builds the
 * DTO with that mask as seen1. Other serializers embed this one when a parent object holds a
 * variant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import kotlinx.serialization.builtins.nullable

import dto.VariantDto

@OptIn(InternalSerializationApi::class)
object `VariantDto$$serializer` : GeneratedSerializer<VariantDto> {

    /**
     * Both indices are required, but because their serializers are nullable, a present key may
     * hold null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.basket.domain.external.data.dto.VariantDto",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement(name = "variantAttributeName", isOptional = false)
        addElement(name = "variantSwatchImage", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: VariantDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // No shouldEncodeElementDefault check is made here, unlike for optional elements, so a
        // null name is still emitted as an explicit null.
        compositeOutput.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.variantAttributeName)
        compositeOutput.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.variantSwatchImage)
        compositeOutput.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): VariantDto {
        val compositeInput = decoder.beginStructure(descriptor)

        // An input that has only variantSwatchImage ends with the mask 0x02 and leaves
        // variantAttributeName null. Only seen1 distinguishes that case from an explicit null.
        var bitField = 0
        var variantAttributeName: String? = null
        var variantSwatchImage: String? = null

        var decodeDone = true
        while (decodeDone) {
            when (val decodeElementIndex = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    // The earlier value is passed as previousValue, so a repeated key hands it
                    // back to the string deserializer.
                    variantAttributeName =
                        compositeInput.decodeNullableSerializableElement(descriptor, 0, StringSerializer, variantAttributeName)
                    bitField = bitField or 0x01
                }
                1 -> {
                    variantSwatchImage =
                        compositeInput.decodeNullableSerializableElement(descriptor, 1, StringSerializer, variantSwatchImage)
                    bitField = bitField or 0x02
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return VariantDto(
            seen1 = bitField,
            variantAttributeName = variantAttributeName,
            variantSwatchImage = variantSwatchImage,
        )
    }
}
