/*
 * Converts RepresentedProduct to and from a structure with one required string element, id,
 * through the kotlinx.serialization Encoder and Decoder. serialize writes id at index 0 between
 * beginStructure and endStructure. deserialize loops over element indices until the end marker,
 * collecting id and a bit mask of what was seen, and hands both to the RepresentedProduct
 * constructor. The descriptor fixes the serial name and index of id, and childSerializers lists
 * the matching StringSerializer, so all three must agree on index 0.
 */
@file:OptIn(InternalSerializationApi::class)
// The helpers used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.productlist.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import productlist.RepresentedProduct

@Deprecated("Generated serializer, not for direct use")
object `RepresentedProduct$$serializer` : GeneratedSerializer<RepresentedProduct> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productlist.data.model.RepresentedProduct", this, 1).apply {
        // false marks id as required in the descriptor, so it is not an optional element.
        addElement("id", false)
    }
    override fun serialize(encoder: Encoder, value: RepresentedProduct) {
        var output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )
    override fun deserialize(decoder: Decoder): RepresentedProduct {
        val descriptor = descriptor
        var output = decoder.beginStructure(descriptor)
        var additionalValue = true
        // Bit set of the elements read, checked by the model's constructor
        var readFieldHasReadId = 0
        var id: String? = null
        while (additionalValue) {
            val currentField = output.decodeElementIndex(descriptor)
            when (currentField) {
                // A read of id sets the mask to 1 outright. If id never appears, the mask stays 0
                // and id reaches the constructor as null.
                0 -> id = output.decodeStringElement(descriptor, 0).also { readFieldHasReadId = 1 }
                else -> when (currentField) {
                    // -1 marks the end of the structure
                    -1 -> additionalValue = false
                    else -> throw UnknownFieldException(currentField)
                }
            }
        }
        output.endStructure(descriptor)
        return RepresentedProduct(readFieldHasReadId, id)
    }

}
