/*
 * Converts BreadCrumbDto to and from a structure of two nullable strings, id and name. Both are
 * required in the descriptor, so serialize writes them on every call, null included. Deserialize
 * reads them in either order and records each in a bitmask.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(message = "This object is used for serialization implementation. Please do not use it directly.")
object `BreadCrumbDto$$serializer` : GeneratedSerializer<BreadCrumbDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.confirmation.data.remote.dto.BreadCrumbDto", this, 2).apply {
        // Required yet nullable: the key must be present for its bit to be set, but its value may
        // be null.
        addElement("id", false)
        addElement("name", false)
    }

    override fun serialize(encoder: Encoder, value: BreadCrumbDto) {
        val struct = encoder.beginStructure(descriptor)
        // There is no shouldEncodeElementDefault check here, so a null id is written as an
        // explicit null rather than omitted.
        struct.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
        struct.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.name)
        struct.endStructure(descriptor)
    }

    /**
     * The nullable wrappers match the encode and decode calls above, which accept null for both
     * indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BreadCrumbDto {
        val struct = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var setFields = 0
        var index: Int
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    // A null in the input is stored as null and still sets bit 1. Only the mask
                    // tells a present-but-null id apart from a missing one.
                    id = struct.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    setFields = setFields or 1
                }
                1 -> {
                    name = struct.decodeNullableSerializableElement(descriptor, 1, StringSerializer, name)
                    setFields = setFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return BreadCrumbDto(
            setFields,
            id,
            name,
        )
    }
}
