/*
 * Converts UnavailableProductDto to and from a kotlinx.serialization format as seven elements,
 * delegating the nested variant element to the VariantDto serializer. All elements are declared
 * non-optional, so serialize writes every one on each call, and image is written even when it is
 * null. Deserialize reads elements in any order into local placeholders, marks each index read in
 * a bit mask, and builds the DTO from the values plus that mask as seen1.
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
import kotlinx.serialization.internal.StringSerializer

import kotlinx.serialization.builtins.nullable

import dto.UnavailableProductDto
import dto.VariantDto

@OptIn(InternalSerializationApi::class)
object `UnavailableProductDto$$serializer` : GeneratedSerializer<UnavailableProductDto> {

    /**
     * Element order here defines the indices 0 to 6 that both methods and childSerializers rely
     * on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "me.valnodor.sephorame.basket.domain.external.data.dto.UnavailableProductDto",
        generatedSerializer = this,
        elementsCount = 7
    ).apply {
        addElement(name = "productID", isOptional = false)
        addElement(name = "name", isOptional = false)
        addElement(name = "variant", isOptional = false)
        addElement(name = "brand", isOptional = false)
        // image is non-optional yet nullable; the key is always present in output, possibly
        // holding null.
        addElement(name = "image", isOptional = false)
        addElement(name = "inBasketQty", isOptional = false)
        addElement(name = "deficitQty", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: UnavailableProductDto) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.productID)
        compositeOutput.encodeStringElement(descriptor, 1, value.name)
        // The nested variant is written through the VariantDto serializer, which opens its own
        // structure inside this one. The non-null variant here means a null variant cannot be
        // encoded.
        compositeOutput.encodeSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = `VariantDto$$serializer`,
            value = value.variant
        )
        compositeOutput.encodeStringElement(descriptor, 3, value.brand)
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.image)
        // The two quantities are encoded as doubles, so fractional values round-trip unchanged.
        compositeOutput.encodeDoubleElement(descriptor = descriptor, index = 5, value = value.inBasketQty)
        compositeOutput.encodeDoubleElement(descriptor = descriptor, index = 6, value = value.deficitQty)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Only index 4 is wrapped as nullable, which matches the single nullable element written in
     * serialize.
     */
    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        StringSerializer,
        StringSerializer,
        `VariantDto$$serializer`,
        StringSerializer,
        StringSerializer.nullable,
        DoubleSerializer,
        DoubleSerializer
    )

    override fun deserialize(decoder: Decoder): UnavailableProductDto {
        val compositeInput = decoder.beginStructure(descriptor)

        // Seven elements use bits 0x01 through 0x40. A complete input yields 0x7F, and input
        // missing only image yields 0x6F.
        var bitField = 0
        var productID: String? = null
        var name: String? = null
        var variant: VariantDto? = null
        var brand: String? = null
        var image: String? = null
        var inBasketQty = 0.0
        var deficitQty = 0.0

        var decodeDone = true
        while (decodeDone) {
            when (val decodeElementIndex = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> decodeDone = false
                0 -> {
                    productID = compositeInput.decodeStringElement(descriptor, 0)
                    bitField = bitField or 0x01
                }
                1 -> {
                    name = compositeInput.decodeStringElement(descriptor, 1)
                    bitField = bitField or 0x02
                }
                2 -> {
                    // The non-null decode variant is used because element 2 is not declared
                    // nullable. The previously decoded variant is passed in, so a repeated key
                    // gives the deserializer the earlier object.
                    variant = compositeInput.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = `VariantDto$$serializer`,
                        previousValue = variant
                    )
                    bitField = bitField or 0x04
                }
                3 -> {
                    brand = compositeInput.decodeStringElement(descriptor, 3)
                    bitField = bitField or 0x08
                }
                4 -> {
                    // Reading an explicit null here still sets bit 0x10, so seen1 records the key
                    // as present while image stays null.
                    image = compositeInput.decodeNullableSerializableElement(descriptor, 4, StringSerializer, image)
                    bitField = bitField or 0x10
                }
                5 -> {
                    inBasketQty = compositeInput.decodeDoubleElement(descriptor, 5)
                    bitField = bitField or 0x20
                }
                6 -> {
                    deficitQty = compositeInput.decodeDoubleElement(descriptor, 6)
                    bitField = bitField or 0x40
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return UnavailableProductDto(
            seen1 = bitField,
            productID = productID,
            name = name,
            variant = variant,
            brand = brand,
            image = image,
            inBasketQty = inBasketQty,
            deficitQty = deficitQty,
        )
    }
}
