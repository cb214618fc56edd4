// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.data.remote.dto

import basketdto.AddCustomerEmailBody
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
 * Converts AddCustomerEmailBody to and from a structure with a single required string element
 * named email.
 */
@Deprecated("Generated serializer")
object AddCustomerEmailBodySerializer : GeneratedSerializer<AddCustomerEmailBody> {

    /**
     * The element count 1 must match the single addElement call. The serial name is its own
     * string, separate from the basketdto package of the Kotlin class.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.basket.data.remote.dto.AddCustomerEmailBody",
            this,
            1
        ).apply {
            addElement("email", false)
        }

    override fun serialize(encoder: Encoder, value: AddCustomerEmailBody) {
        val output = encoder.beginStructure(descriptor)

        // The email is always written, with no check for defaults, so the encoded body always has
        // the key.
        output.encodeStringElement(
            descriptor,
            0,
            value.email
        )

        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    /**
     * The loop runs until the decoder reports -1. An email key yields a mask of 1, and an empty
     * structure leaves the mask at 0 and email null.
     */
    override fun deserialize(decoder: Decoder): AddCustomerEmailBody {
        val source = decoder.beginStructure(descriptor)

        var email: String? = null
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            // Any index other than -1 or 0 throws UnknownFieldException, so a descriptor change
            // that adds elements needs a matching branch here.
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    email = source.decodeStringElement(
                        descriptor,
                        0
                    )
                    // Plain assignment is enough because bit 0 is the only bit. A second email key
                    // overwrites the first and still leaves the mask at 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        source.endStructure(descriptor)
        // The mask lets the constructor call tell a missing email from a read one, since null
        // alone stands for both.
        return AddCustomerEmailBody(seen, email)
    }
}
