/*
 * Converts CustomerInfoDto to and from a structure of four required strings: customerId,
 * customerName, customerNo and email. Serialize writes all four on every call, in index order,
 * with no null checks. Deserialize collects them in any order into nullable locals and gives each
 * its own bit. The constructor thus receives both the values and a record of which keys were
 * present.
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
object `CustomerInfoDto$$serializer` : GeneratedSerializer<CustomerInfoDto> {
    /**
     * Four elements with indices 0 to 3, matching both the calls in serialize and the order of
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.checkout.confirmation.data.remote.dto.CustomerInfoDto", this, 4).apply {
        addElement("customerId", false)
        addElement("customerName", false)
        addElement("customerNo", false)
        addElement("email", false)
    }

    override fun serialize(encoder: Encoder, value: CustomerInfoDto) {
        val struct = encoder.beginStructure(descriptor)
        struct.encodeStringElement(descriptor, 0, value.customerId)
        struct.encodeStringElement(descriptor, 1, value.customerName)
        struct.encodeStringElement(descriptor, 2, value.customerNo)
        struct.encodeStringElement(descriptor, 3, value.email)
        struct.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): CustomerInfoDto {
        val struct = decoder.beginStructure(descriptor)
        var customerId: String? = null
        var customerName: String? = null
        var customerNo: String? = null
        var email: String? = null
        var setFields = 0
        var index: Int
        // Keys may arrive out of order. Receiving email and then customerId takes the mask from 8
        // to 9, and it ends at 15 once all four are read.
        while (struct.decodeElementIndex(descriptor).also {
                index = it
            } != -1) {
            when (index) {
                0 -> {
                    customerId = struct.decodeStringElement(descriptor, 0)
                    setFields = setFields or 1
                }
                1 -> {
                    customerName = struct.decodeStringElement(descriptor, 1)
                    setFields = setFields or 2
                }
                2 -> {
                    customerNo = struct.decodeStringElement(descriptor, 2)
                    setFields = setFields or 4
                }
                3 -> {
                    email = struct.decodeStringElement(descriptor, 3)
                    // This is the highest bit. A record missing only email ends at 7, and email
                    // stays null.
                    setFields = setFields or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(descriptor)
        // The bitmask tells the constructor which elements were read
        return CustomerInfoDto(
            setFields,
            customerId,
            customerName,
            customerNo,
            email,
        )
    }
}
