// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.ApplyPromoCodeBody
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts ApplyPromoCodeBody to a structure with a single required string element named code.
 */
@Deprecated("Generated serializer")
object ApplyPromoCodeBodySerializer : GeneratedSerializer<ApplyPromoCodeBody> {

    /**
     * The count 1 must match the single addElement call. The serial name string is fixed here and
     * does not follow the class's Kotlin package.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.ApplyPromoCodeBody",
            this,
            1
        ).apply {
            addElement("code", false)
        }

    override fun serialize(encoder: Encoder, value: ApplyPromoCodeBody) {
        val output = encoder.beginStructure(descriptor)
        // The code is always written, so every encoded body contains the key.
        output.encodeStringElement(
            descriptor,
            0,
            value.code
        )
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    /**
     * The mask ends at 1 when a code key is read and at 0 when the structure is empty, which
     * leaves code null.
     */
    override fun deserialize(decoder: Decoder): ApplyPromoCodeBody {
        val source = decoder.beginStructure(descriptor)

        var code: String? = null
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            // Indices other than 0 and -1 throw UnknownFieldException, so extra elements need a
            // matching branch here.
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    code = source.decodeStringElement(
                        descriptor,
                        0
                    )
                    // Plain assignment works because only bit 0 exists. A repeated key replaces
                    // the earlier code and still leaves the mask at 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // The structure is closed first, then the mask and possibly-null code go to the
        // constructor.
        return ApplyPromoCodeBody(seen, code)
    }
}
