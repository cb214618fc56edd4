/*
 * Converts CustomerInfoResponse to and from a five-element structure. It holds four required
 * strings, firstName, lastName, email and phoneMobile, and a required nested BeautyPassInfo under
 * the name c_loyaltyData. serialize writes all five in index order and hands the nested object to
 * the BeautyPassInfo serializer, which opens its own inner structure. deserialize reads elements
 * in whatever order the decoder gives, marks each in a bit mask, and passes the mask and values to
 * the CustomerInfoResponse constructor. Each element's index must agree across the descriptor,
 * serialize, childSerializers and deserialize.
 */
@file:OptIn(InternalSerializationApi::class)
// The helpers used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.registration.beautypassstep.data.dto

import beautypass.BeautyPassInfo
import beautypass.CustomerInfoResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Generated serializer, not for direct use")
object `CustomerInfoResponse$$serializer` : GeneratedSerializer<CustomerInfoResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.registration.beautypassstep.data.dto.CustomerInfoResponse", this, 5).apply {
        addElement("firstName", false)
        addElement("lastName", false)
        addElement("email", false)
        addElement("phoneMobile", false)
        // The serial name c_loyaltyData is used exactly as written on both sides, so input must
        // use that key.
        addElement("c_loyaltyData", false)
    }
    override fun serialize(encoder: Encoder, value: CustomerInfoResponse) {
        var output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.firstName)
        output.encodeStringElement(descriptor, 1, value.lastName)
        output.encodeStringElement(descriptor, 2, value.email)
        output.encodeStringElement(descriptor, 3, value.phoneMobile)
        // The nested value is written as a structure inside the outer one; in JSON, for example,
        // it becomes an inner object holding hasBeautyPass.
        output.encodeSerializableElement(descriptor, 4, `BeautyPassInfo$$serializer`, value.c_loyaltyData)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        `BeautyPassInfo$$serializer`,
    )
    override fun deserialize(decoder: Decoder): CustomerInfoResponse {
        val descriptor = descriptor
        var output = decoder.beginStructure(descriptor)
        var additionalValue = true
        // Bit set of the elements read, checked by the model's constructor
        var readFieldHasReadId = 0
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneMobile: String? = null
        // All five locals start as null. Any element absent from the input reaches the constructor
        // as null with its mask bit clear.
        var c_loyaltyData: BeautyPassInfo? = null
        while (additionalValue) {
            val currentField = output.decodeElementIndex(descriptor)
            when (currentField) {
                0 -> firstName = output.decodeStringElement(descriptor, 0).also { readFieldHasReadId = readFieldHasReadId or 1 }
                1 -> lastName = output.decodeStringElement(descriptor, 1).also { readFieldHasReadId = readFieldHasReadId or 2 }
                2 -> email = output.decodeStringElement(descriptor, 2).also { readFieldHasReadId = readFieldHasReadId or 4 }
                3 -> phoneMobile = output.decodeStringElement(descriptor, 3).also { readFieldHasReadId = readFieldHasReadId or 8 }
                // The current c_loyaltyData is passed as the previous value for the nested decode.
                // When all five elements are read, the mask is 1|2|4|8|0x10 = 0x1F.
                4 -> c_loyaltyData = output.decodeSerializableElement(descriptor, 4, `BeautyPassInfo$$serializer`, c_loyaltyData).also { readFieldHasReadId = readFieldHasReadId or 0x10 }
                else -> when (currentField) {
                    // -1 marks the end of the structure
                    -1 -> additionalValue = false
                    else -> throw UnknownFieldException(currentField)
                }
            }
        }
        output.endStructure(descriptor)
        return CustomerInfoResponse(readFieldHasReadId, firstName, lastName, email, phoneMobile, c_loyaltyData)
    }

}
