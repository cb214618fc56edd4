// Uses the kotlinx.serialization internals that generated serializers rely on.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package me.valnodor.sephorame.account.orderhistory.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import me.valnodor.sephorame.account.orderdetails.data.dto.ShippingMethodDto
import me.valnodor.sephorame.account.orderdetails.data.dto.`ShippingMethodDto$$serializer`

@Deprecated(
    message = "Not for direct use",
    level = DeprecationLevel.WARNING,
)
/**
 * Handles a shipment with two optional nullable elements. shippingMethod is delegated to
 * ShippingMethodDto$$serializer from the orderdetails package. Naming that deprecated object
 * directly is what the DEPRECATION suppression in this file covers.
 */
object `Shipment$$serializer` : GeneratedSerializer<Shipment> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderhistory.data.dto.Shipment", this, 2).apply {
            // c_estimatedDeliveryDate is the encoded name of estimatedDeliveryDate at index 0.
            // shippingMethod is index 1.
            addElement("c_estimatedDeliveryDate", true)
            addElement("shippingMethod", true)
        }

    override fun serialize(
        encoder: Encoder,
        value: Shipment
    ) {
        val output = encoder.beginStructure(descriptor)
        // Each element is written only when it is non-null or when the format asks for defaults. A
        // shipment with both values null can therefore encode as an empty structure.
        if (output.shouldEncodeElementDefault(
                descriptor,
                0
            ) || value.estimatedDeliveryDate != null
        ) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.estimatedDeliveryDate)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                1
            ) || value.shippingMethod != null
        ) {
            // The nested shipping method is written by its own serializer as a nested structure
            // inside this one.
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                `ShippingMethodDto$$serializer`,
                value.shippingMethod
            )
        }
        output.endStructure(descriptor)
    }

    /**
     * Both entries are nullable wrappers, in index order, matching the two nullable properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable, `ShippingMethodDto$$serializer`.nullable)

    override fun deserialize(decoder: Decoder): Shipment {
        val input = decoder.beginStructure(descriptor)
        // The locals start as null, so an element that is absent from the input reaches the
        // constructor as null with its bit clear.
        var estimatedDeliveryDate: String? = null
        // Bit n of seen is set once element n has been decoded.
        var seen = 0
        var shippingMethod: ShippingMethodDto? = null
        LOOP@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    estimatedDeliveryDate = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        estimatedDeliveryDate
                    )
                    seen = seen or 1
                }
                1 -> {
                    // The current shippingMethod is passed as the previous value to the nested
                    // decode. A repeated key replaces it with the later result.
                    shippingMethod = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        `ShippingMethodDto$$serializer`,
                        shippingMethod
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: input holding only shippingMethod gives seen = 2, with estimatedDeliveryDate
        // null and bit 0 clear.
        return Shipment(seen, estimatedDeliveryDate, shippingMethod)
    }
}
