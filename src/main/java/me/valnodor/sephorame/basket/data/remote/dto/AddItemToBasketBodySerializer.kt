// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.AddItemToBasketBody
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts AddItemToBasketBody to a structure with a required string productId at index 0 and a
 * required int quantity at index 1.
 */
@Deprecated("Generated serializer")
object AddItemToBasketBodySerializer : GeneratedSerializer<AddItemToBasketBody> {

    /**
     * The count 2 must equal the addElement calls below, and their order fixes productId as 0 and
     * quantity as 1.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.AddItemToBasketBody",
            this,
            2
        ).apply {
            addElement("productId", false)
            addElement("quantity", false)
        }

    override fun serialize(encoder: Encoder, value: AddItemToBasketBody) {
        val output = encoder.beginStructure(descriptor)

        output.encodeStringElement(
            descriptor,
            0,
            value.productId
        )

        // The quantity is written as a primitive int with no range check, so zero or negative
        // values pass through as they are.
        output.encodeIntElement(
            descriptor,
            1,
            value.quantity
        )

        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, IntSerializer)

    /**
     * Decodes in any order. Both keys give a mask of 3, and only quantity gives 2 with productId
     * null.
     */
    override fun deserialize(decoder: Decoder): AddItemToBasketBody {
        val source = decoder.beginStructure(descriptor)

        var productId: String? = null
        // An int can't be null, so 0 fills in for a missing quantity. Only bit 2 shows whether a 0
        // was actually read.
        var quantity = 0
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    productId = source.decodeStringElement(
                        descriptor,
                        0
                    )
                    seen = seen or 1
                }
                1 -> {
                    // decodeIntElement leaves parsing to the format, so a value that does not fit
                    // an int fails there rather than here.
                    quantity = source.decodeIntElement(
                        descriptor,
                        1
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // The constructor takes quantity before productId, the reverse of element order, so keep
        // this argument order tied to the constructor.
        return AddItemToBasketBody(seen, quantity, productId)
    }
}
