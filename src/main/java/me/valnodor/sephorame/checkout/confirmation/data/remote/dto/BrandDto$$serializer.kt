/*
 * Converts BrandDto to and from a structure of two required non-null strings, id and name.
 * Serialize always writes both, in index order. Deserialize reads them in whatever order the
 * decoder gives and tracks each in a two-bit mask.
 */
package me.valnodor.sephorame.checkout.confirmation.data.remote.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(message = "This object is used for serialization implementation. Please do not use it directly.")
object `BrandDto$$serializer` : GeneratedSerializer<BrandDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.confirmation.data.remote.dto.BrandDto", this, 2).apply {
        // Neither element is optional, so the mask reaches 3 only when both keys are present.
        addElement("id", false)
        addElement("name", false)
    }

    override fun serialize(encoder: Encoder, value: BrandDto) {
        val struct = encoder.beginStructure(descriptor)
        // Written unconditionally: required elements get no shouldEncodeElementDefault check,
        // unlike optional ones.
        struct.encodeStringElement(descriptor, 0, value.id)
        struct.encodeStringElement(descriptor, 1, value.name)
        struct.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): BrandDto {
        val struct = decoder.beginStructure(descriptor)
        // The locals start null even though the values are decoded as non-null strings. A local
        // stays null when its key is missing, and that null goes to the constructor with its bit
        // clear.
        var id: String? = null
        var name: String? = null
        var setFields = 0
        var index: Int
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    id = struct.decodeStringElement(descriptor, 0)
                    setFields = setFields or 1
                }
                1 -> {
                    name = struct.decodeStringElement(descriptor, 1)
                    setFields = setFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return BrandDto(
            setFields,
            id,
            name,
        )
    }
}
