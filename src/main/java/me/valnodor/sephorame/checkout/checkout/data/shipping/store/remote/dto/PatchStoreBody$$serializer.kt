/*
 * Converts PatchStoreBody to and from a structured format with three elements: an optional nested
 * shipping method, a required store ID string and a nullable boolean. The descriptor fixes each
 * element's name and index. Serialize writes the elements by those indices, and deserialize reads
 * them back in whatever order the decoder yields them. childSerializers lists the element
 * serializers in the same index order. All three must stay in step: reordering one breaks the
 * match between names, values and mask bits.
 */
package me.valnodor.sephorame.checkout.checkout.data.shipping.store.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto.ShippingMethodBody
import me.valnodor.sephorame.checkout.checkout.data.shipping.common.remote.dto.`ShippingMethodBody$$serializer`

/**
 * The deprecation annotation makes any direct reference to this object raise a warning carrying
 * the given message.
 */
@Deprecated(message = "This object is used for serialization implementation. Please do not use it directly.")
object `PatchStoreBody$$serializer` : GeneratedSerializer<PatchStoreBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.checkout.data.shipping.store.remote.dto.PatchStoreBody", this, 3).apply {
        addElement("shippingMethod", true)
        // This element is not optional, so its mask bit (2) is set only when the input actually
        // carries this name.
        addElement("c_cncStoreID", false)
        addElement("c_removeNotAvailableOMS", false)
    }

    override fun serialize(encoder: Encoder, value: PatchStoreBody) {
        val struct = encoder.beginStructure(descriptor)
        // A null shipping method is skipped unless the format asks for defaults to be written, so
        // the key is usually left out entirely.
        if (struct.shouldEncodeElementDefault(descriptor, 0) || value.shippingMethod != null) {
            struct.encodeNullableSerializableElement(descriptor, 0, `ShippingMethodBody$$serializer`, value.shippingMethod)
        }
        struct.encodeStringElement(descriptor, 1, value.cncStoreID)
        // Index 2 is nullable but not optional, so it is written on every call, including an
        // explicit null.
        struct.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, value.removeNotAvailableOMS)
        struct.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            `ShippingMethodBody$$serializer`.nullable,
            StringSerializer,
            BooleanSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): PatchStoreBody {
        val struct = decoder.beginStructure(descriptor)
        var shippingMethod: ShippingMethodBody? = null
        var cncStoreID: String? = null
        var removeNotAvailableOMS: Boolean? = null
        // Bit i records that element i was seen, giving 1, 2 and 4 here. A body carrying only
        // c_cncStoreID and c_removeNotAvailableOMS ends with 2 or 4 = 6.
        var setFields = 0
        var index: Int
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    // The current value is passed back as the previous one, so a repeated key
                    // simply replaces it, and ORing the same bit again leaves the mask unchanged.
                    shippingMethod = struct.decodeNullableSerializableElement(descriptor, 0, `ShippingMethodBody$$serializer`, shippingMethod)
                    setFields = setFields or 1
                }
                1 -> {
                    cncStoreID = struct.decodeStringElement(descriptor, 1)
                    setFields = setFields or 2
                }
                2 -> {
                    removeNotAvailableOMS = struct.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, removeNotAvailableOMS)
                    setFields = setFields or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return PatchStoreBody(
            setFields,
            shippingMethod,
            cncStoreID,
            removeNotAvailableOMS,
        )
    }
}
