/*
 * Converts UnavailableProductsDto to and from a kotlinx.serialization format as a required
 * quantity and an optional list of UnavailableProductDto. The list serializer is not built here;
 * it is read from the DTO's own childSerializers array of lazy entries and cast to a list
 * serializer. Serialize and deserialize both use that same entry. Deserialize records which of the
 * two elements arrived in a bit mask passed to the constructor as seen1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import kotlinx.serialization.builtins.nullable

import dto.UnavailableProductsDto
import dto.UnavailableProductDto

@OptIn(InternalSerializationApi::class)
object `UnavailableProductsDto$$serializer` : GeneratedSerializer<UnavailableProductsDto> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.basket.domain.external.data.dto.UnavailableProductsDto",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement(name = "quantity", isOptional = false)
        // excludedProducts is optional, so serialize may omit it and a reader must accept its
        // absence.
        addElement(name = "excludedProducts", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: UnavailableProductsDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeDoubleElement(descriptor = descriptor, index = 0, value = value.quantity)
        // A null list is skipped unless the format asks for defaults; an empty non-null list is
        // still written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.excludedProducts != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                1,
                UnavailableProductsDto.childSerializers[1].value as KSerializer<List<UnavailableProductDto>>,
                value.excludedProducts
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        DoubleSerializer,
        (UnavailableProductsDto.childSerializers[1].value as KSerializer<List<UnavailableProductDto>>).nullable,
    )

    override fun deserialize(decoder: Decoder): UnavailableProductsDto {
        val compositeInput = decoder.beginStructure(descriptor)

        // The array is read once per call into a local, so the loop does not look it up again for
        // each element.
        val childSerializers = UnavailableProductsDto.childSerializers
        // With only quantity present, the mask ends as 0x01 and excludedProducts stays null. With
        // both keys present, it ends as 0x03.
        var bitField = 0
        var quantity = 0.0
        var excludedProducts: List<UnavailableProductDto>? = null

        var decodeDone = true
        while (decodeDone) {
            when (val decodeElementIndex = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    quantity = compositeInput.decodeDoubleElement(descriptor, 0)
                    bitField = bitField or 0x01
                }
                1 -> {
                    excludedProducts = compositeInput.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        childSerializers[1].value as KSerializer<List<UnavailableProductDto>>,
                        excludedProducts
                    )
                    bitField = bitField or 0x02
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return UnavailableProductsDto(
            seen1 = bitField,
            quantity = quantity,
            excludedProducts = excludedProducts,
        )
    }
}
