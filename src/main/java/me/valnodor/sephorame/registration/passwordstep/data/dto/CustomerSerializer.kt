/*
 * Converts a Customer to and from any kotlinx.serialization format as a structure of nine
 * elements: seven strings followed by two booleans. The descriptor fixes each element's serial
 * name and index, and childSerializers lists the element serializers in that same index order.
 * serialize writes every element in index order, while deserialize accepts elements in whatever
 * order the decoder reports them. Several serial names differ from the property they carry:
 * c_civility holds civility and c_phonePrefix holds phonePrefix. Renaming only one side breaks
 * that pairing.
 */
package me.valnodor.sephorame.registration.passwordstep.data.dto

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import registration.Customer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

@Deprecated("Generated serializer, not for direct use")
public object `Customer$$serializer` : GeneratedSerializer<Customer> {
    /**
     * All nine elements are added with isOptional false, so none is marked as having a default.
     * The position of each addElement call is the index that serialize and deserialize use, and
     * the count of 9 must equal the number of calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.registration.passwordstep.data.dto.Customer", this, 9).apply {
        addElement("login", false)
        addElement("email", false)
        addElement("firstName", false)
        addElement("lastName", false)
        addElement("c_civility", false)
        addElement("phoneMobile", false)
        addElement("c_phonePrefix", false)
        addElement("c_isConsentMinor", false)
        addElement("c_isSubscribedByEmail", false)
    }

    /**
     * Position n must hold the serializer for descriptor element n, so entries 0 to 6 are strings
     * and entries 7 and 8 are booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        BooleanSerializer,
        BooleanSerializer,
    )

    override fun serialize(encoder: Encoder, value: Customer) {
        val descriptor: SerialDescriptor = this.descriptor
        // Each element is written unconditionally, so the output carries all nine keys even when a
        // string is empty or a flag is false.
        val dataOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        dataOutput.encodeStringElement(descriptor, 0, value.login)
        dataOutput.encodeStringElement(descriptor, 1, value.email)
        dataOutput.encodeStringElement(descriptor, 2, value.firstName)
        dataOutput.encodeStringElement(descriptor, 3, value.lastName)
        dataOutput.encodeStringElement(descriptor, 4, value.civility)
        dataOutput.encodeStringElement(descriptor, 5, value.phoneMobile)
        dataOutput.encodeStringElement(descriptor, 6, value.phonePrefix)
        dataOutput.encodeBooleanElement(descriptor, 7, value.isConsentMinor)
        dataOutput.encodeBooleanElement(descriptor, 8, value.isSubscribedByEmail)
        dataOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Customer {
        val descriptor: SerialDescriptor = this.descriptor
        val dataInput: CompositeDecoder = decoder.beginStructure(descriptor)
        var index: Int
        // bit set of the elements read so far
        var seen = 0
        // Strings start as null and the two flags start as false. An element that never arrives
        // leaves its local at that start value and its bit in seen clear.
        var login: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var civility: String? = null
        var phoneMobile: String? = null
        var phonePrefix: String? = null
        var isConsentMinor = false
        var isSubscribedByEmail = false
        do {
            // decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE) once the structure has
            // no more elements. Any index outside 0 to 8 ends decoding with UnknownFieldException.
            index = dataInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break
                0 -> {
                    login = dataInput.decodeStringElement(descriptor, 0)
                    // Element n sets bit n. Reading only login and email yields seen = 1 or 2 = 3,
                    // and reading all nine yields 0x1FF. A repeated key overwrites the local and
                    // leaves its bit unchanged.
                    seen = seen or 1
                }
                1 -> {
                    email = dataInput.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    firstName = dataInput.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    lastName = dataInput.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    civility = dataInput.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    phoneMobile = dataInput.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    phonePrefix = dataInput.decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    isConsentMinor = dataInput.decodeBooleanElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    isSubscribedByEmail = dataInput.decodeBooleanElement(descriptor, 8)
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        } while (true)
        dataInput.endStructure(descriptor)
        // The bit set goes to the constructor as its first argument, ahead of the nine values, so
        // it receives which elements were present along with what was read.
        return Customer(
            seen,
            login,
            email,
            firstName,
            lastName,
            civility,
            phoneMobile,
            phonePrefix,
            isConsentMinor,
            isSubscribedByEmail
        )
    }
}
