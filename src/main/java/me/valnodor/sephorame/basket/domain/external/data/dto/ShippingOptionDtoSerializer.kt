/*
 * Converts ShippingOptionDto to and from any kotlinx.serialization format as a structure of six
 * indexed elements. The descriptor fixes each element's index, name and optionality, and
 * serialize, childSerializers and deserialize all address elements by those same indices, so their
 * orders must match. Writing emits elements in index order and leaves out the three optional ones
 * when they are null, unless the format asks for defaults. Reading accepts elements in any order,
 * records in a bit mask which indices arrived, and passes that mask with the values to the DTO
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import kotlinx.serialization.builtins.nullable

import dto.ShippingOptionDto
import dto.UnavailableProductsDto

@OptIn(InternalSerializationApi::class)
object `ShippingOptionDto$$serializer` : GeneratedSerializer<ShippingOptionDto> {

    /**
     * Indices 0 to 5 follow the addElement order below, and elementsCount must equal the number of
     * addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.basket.domain.external.data.dto.ShippingOptionDto",
        generatedSerializer = this,
        elementsCount = 6
    ).apply {
        addElement(name = "id", isOptional = false)
        addElement(name = "groupID", isOptional = false)
        addElement(name = "price", isOptional = true)
        addElement(name = "c_freeShippingThreshold", isOptional = true)
        addElement(name = "applicable", isOptional = false)
        addElement(name = "c_unavailableOMSProducts", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ShippingOptionDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // id, groupID and applicable are written unconditionally, so output from this method
        // always carries indices 0, 1 and 4.
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.groupID)
        // For an optional element, null is treated as the default. If price is null and the format
        // does not encode defaults, index 2 is left out entirely; a non-null price is always
        // written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.price != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.price)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.freeShippingThreshold != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, value.freeShippingThreshold)
        }
        compositeOutput.encodeBooleanElement(descriptor, 4, value.applicable)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.unavailableOMSProducts != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                5,
                `UnavailableProductsDto$$serializer`,
                value.unavailableOMSProducts
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Gives one serializer per element in descriptor order; the nullable wrappers sit exactly at
     * indices 2, 3 and 5, the elements serialize may write as null.
     */
    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        StringSerializer,
        StringSerializer,
        DoubleSerializer.nullable,
        DoubleSerializer.nullable,
        BooleanSerializer,
        `UnavailableProductsDto$$serializer`.nullable
    )

    override fun deserialize(decoder: Decoder): ShippingOptionDto {
        val compositeInput = decoder.beginStructure(descriptor)

        // Bit i is set once element i has been read. For input holding only id, groupID and
        // applicable, the mask ends as 0x01 or 0x02 or 0x10 = 0x13.
        var bitField = 0
        var id: String? = null
        var groupID: String? = null
        var price: Double? = null
        var freeShippingThreshold: Double? = null
        // A missing required key leaves its placeholder null or false; only the seen1 mask
        // distinguishes that from a value actually read.
        var applicable = false
        var unavailableOMSProducts: UnavailableProductsDto? = null

        var decodeDone = true
        while (decodeDone) {
            // The decoder yields each present element's index in input order and -1 when the
            // structure is exhausted; any other index ends decoding with UnknownFieldException.
            when (val decodeElementIndex = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    id = compositeInput.decodeStringElement(descriptor, 0)
                    bitField = bitField or 0x01
                }
                1 -> {
                    groupID = compositeInput.decodeStringElement(descriptor, 1)
                    bitField = bitField or 0x02
                }
                2 -> {
                    // The value read so far is passed as previousValue, so a repeated key hands
                    // the earlier result to the deserializer.
                    price = compositeInput.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, price)
                    bitField = bitField or 0x04
                }
                3 -> {
                    freeShippingThreshold =
                        compositeInput.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, freeShippingThreshold)
                    bitField = bitField or 0x08
                }
                4 -> {
                    applicable = compositeInput.decodeBooleanElement(descriptor, 4)
                    bitField = bitField or 0x10
                }
                5 -> {
                    unavailableOMSProducts = compositeInput.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        `UnavailableProductsDto$$serializer`,
                        unavailableOMSProducts
                    )
                    bitField = bitField or 0x20
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return ShippingOptionDto(
            seen1 = bitField,
            id = id,
            groupID = groupID,
            price = price,
            freeShippingThreshold = freeShippingThreshold,
            applicable = applicable,
            unavailableOMSProducts = unavailableOMSProducts,
        )
    }
}
