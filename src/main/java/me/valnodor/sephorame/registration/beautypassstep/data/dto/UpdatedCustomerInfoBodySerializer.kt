/*
 * Converts UpdatedCustomerInfoBody to and from a four-element structure. It holds a required
 * Boolean c_activateLoyaltyCard, two optional nullable Booleans for text-message and email
 * subscription, and an optional nullable birthday string. serialize always writes
 * c_activateLoyaltyCard. It writes each nullable element only when it holds a value or the encoder
 * asks for element defaults, so unset choices are normally left out of the output. deserialize
 * collects the elements into locals and a bit mask, then builds the object through the constructor
 * that takes the mask first.
 */
@file:OptIn(InternalSerializationApi::class)
// The helpers used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.registration.beautypassstep.data.dto

import beautypass.UpdatedCustomerInfoBody
import kotlinx.serialization.InternalSerializationApi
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

@Deprecated("Generated serializer, not for direct use")
object `UpdatedCustomerInfoBody$$serializer` : GeneratedSerializer<UpdatedCustomerInfoBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.registration.beautypassstep.data.dto.UpdatedCustomerInfoBody", this, 4).apply {
        // Only c_activateLoyaltyCard is required; the other three elements are marked optional.
        addElement("c_activateLoyaltyCard", false)
        addElement("c_isSubscribedByTextMessage", true)
        addElement("c_isSubscribedByEmail", true)
        addElement("birthday", true)
    }
    override fun serialize(encoder: Encoder, value: UpdatedCustomerInfoBody) {
        var output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.c_activateLoyaltyCard)
        // Example: with c_isSubscribedByTextMessage null and an encoder that does not encode
        // defaults, the condition is false and index 1 is left out. With true or false, it is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.c_isSubscribedByTextMessage != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BooleanSerializer, value.c_isSubscribedByTextMessage)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.c_isSubscribedByEmail != null) {
            output.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, value.c_isSubscribedByEmail)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.birthday != null) {
            // birthday is written as a plain string; no format is checked here.
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.birthday)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
    )
    override fun deserialize(decoder: Decoder): UpdatedCustomerInfoBody {
        val descriptor = descriptor
        var output = decoder.beginStructure(descriptor)
        var additionalValue = true
        // Bit set of the elements read, checked by the model's constructor
        var readFieldHasReadId = 0
        // c_activateLoyaltyCard starts false, so a missing flag reaches the constructor as false
        // with mask bit 1 clear.
        var c_activateLoyaltyCard = false
        var c_isSubscribedByTextMessage: Boolean? = null
        var c_isSubscribedByEmail: Boolean? = null
        var birthday: String? = null
        while (additionalValue) {
            val currentField = output.decodeElementIndex(descriptor)
            when (currentField) {
                0 -> c_activateLoyaltyCard = output.decodeBooleanElement(descriptor, 0).also { readFieldHasReadId = readFieldHasReadId or 1 }
                1 -> c_isSubscribedByTextMessage = output.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, c_isSubscribedByTextMessage).also { readFieldHasReadId = readFieldHasReadId or 2 }
                2 -> c_isSubscribedByEmail = output.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, c_isSubscribedByEmail).also { readFieldHasReadId = readFieldHasReadId or 4 }
                // Reading only c_activateLoyaltyCard and birthday gives mask 1|8 = 9, and both
                // subscription fields stay null.
                3 -> birthday = output.decodeNullableSerializableElement(descriptor, 3, StringSerializer, birthday).also { readFieldHasReadId = readFieldHasReadId or 8 }
                else -> when (currentField) {
                    // -1 marks the end of the structure
                    -1 -> additionalValue = false
                    else -> throw UnknownFieldException(currentField)
                }
            }
        }
        output.endStructure(descriptor)
        return UpdatedCustomerInfoBody(readFieldHasReadId, c_activateLoyaltyCard, c_isSubscribedByTextMessage, c_isSubscribedByEmail, birthday)
    }

}
