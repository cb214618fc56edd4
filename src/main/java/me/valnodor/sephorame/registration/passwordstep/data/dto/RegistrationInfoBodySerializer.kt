/*
 * Converts a RegistrationInfoBody to and from a two-element structure: a password string and a
 * nested customer object. The customer element is handed to the Customer serializer in both
 * directions, so the nine customer fields appear nested under the key customer rather than
 * flattened into this structure.
 */
package me.valnodor.sephorame.registration.passwordstep.data.dto

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import registration.Customer
import registration.RegistrationInfoBody
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `RegistrationInfoBody$$serializer` : GeneratedSerializer<RegistrationInfoBody> {
    /**
     * Both elements are required (isOptional false); index 0 is password and index 1 is customer.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.registration.passwordstep.data.dto.RegistrationInfoBody", this, 2).apply {
        addElement("password", false)
        addElement("customer", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        `Customer$$serializer`,
    )

    override fun serialize(encoder: Encoder, value: RegistrationInfoBody) {
        val descriptor: SerialDescriptor = this.descriptor
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        dataOutput.encodeStringElement(descriptor, 0, value.password)
        // The nested object is written through the Customer serializer, which begins and ends its
        // own inner structure.
        dataOutput.encodeSerializableElement(descriptor, 1, `Customer$$serializer`, value.customer)
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RegistrationInfoBody {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        var password: String? = null
        var customer: Customer? = null
        do {
            // -1 ends the loop, and any index other than 0 or 1 throws UnknownFieldException.
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    password = dataInput.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The customer read so far is passed as the previous value, so a second
                    // customer key hands the first one to the decoder.
                    customer = dataInput.decodeSerializableElement(descriptor, 1, `Customer$$serializer`, customer)
                    // Bit 0 marks password and bit 1 marks customer, so a body carrying both gives
                    // seen = 3.
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        return RegistrationInfoBody(
            seen,
            password,
            customer
        )
    }
}
