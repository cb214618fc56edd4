// Generated serializers use the serialization runtime's internal descriptor, serializers and exceptions.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import model.PaymentInstrumentDto

/**
 * Serializer object for PaymentInstrumentDto: four optional nullable numbers followed by two
 * required strings. A mask marks which of the six keys were read.
 */
@Deprecated("")
object `PaymentInstrumentDto$$serializer` : GeneratedSerializer<PaymentInstrumentDto> {
    /**
     * Indices 0 to 3 are optional and 4 and 5 are not. Three serial names carry a c_ prefix that
     * the Kotlin properties drop; the string here, not the property name, is the key that is read
     * and written.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.PaymentInstrumentDto", this, 6).apply {
        addElement("amount", true)
        addElement("c_creditMemoBalance", true)
        addElement("c_creditMemoID", true)
        addElement("c_creditMemoRemainingBalance", true)
        addElement("paymentInstrumentId", false)
        addElement("paymentMethodId", false)

    }

    override fun serialize(encoder: Encoder , value: PaymentInstrumentDto){
        return encoder.encodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor
            if (buffer.shouldEncodeElementDefault(_desc, 0) || value.amount != null) {
                buffer.encodeNullableSerializableElement(_desc, 0, DoubleSerializer, value.amount)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 1) || value.creditMemoBalance != null) {
                buffer.encodeNullableSerializableElement(_desc, 1, DoubleSerializer, value.creditMemoBalance)
            }

            // creditMemoId goes through IntSerializer, unlike the three Double amounts around it.
            if (buffer.shouldEncodeElementDefault(_desc, 2) || value.creditMemoId != null) {
                buffer.encodeNullableSerializableElement(_desc, 2, IntSerializer, value.creditMemoId)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 3) || value.creditMemoRemainingBalance != null) {
                buffer.encodeNullableSerializableElement(_desc, 3, DoubleSerializer, value.creditMemoRemainingBalance)
            }

            // The two ids are non-null and are written unconditionally, after the optional
            // elements, keeping index order.
            buffer.encodeStringElement(_desc,4,value.paymentInstrumentId)
            buffer.encodeStringElement(_desc,5,value.paymentMethodId)

        }

    }

    /**
     * Only the two id entries are non-nullable StringSerializer; the order matches the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
       return arrayOf(
           DoubleSerializer.nullable, 
           DoubleSerializer.nullable, 
           IntSerializer.nullable, 
           DoubleSerializer.nullable, 
           StringSerializer, 
           StringSerializer
       )
    }

    override fun deserialize(decoder: Decoder) : PaymentInstrumentDto {
        return decoder.decodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor

            
            // Bits 0x1 to 0x20 mark indices 0 to 5. A body with just the two ids gives 0x10 or
            // 0x20 = 0x30, and adding "amount" gives 0x31.
            var seenMask = 0
            var amount: Double? = null
            var creditMemoBalance: Double? = null
            var creditMemoId: Int? = null
            var creditMemoRemainingBalance: Double? = null
            // The ids are held as nullable because an absent key leaves them null, even though
            // decodeStringElement returns a non-null String.
            var paymentInstrumentId: String? = null
            var paymentMethodId: String? = null
                var index = 0
                // -1 is returned once every element has been read
                while (index != -1) {
                    index = buffer.decodeElementIndex(_desc)
                    if (index != -1){
                        // Any index outside 0 to 5 throws UnknownFieldException.
                        when (index) {
                            0 -> {
                                amount = buffer.decodeNullableSerializableElement(_desc, 0, DoubleSerializer, amount)
                                seenMask = seenMask or 0x1
                            }
                            1 -> {
                                creditMemoBalance = buffer.decodeNullableSerializableElement(_desc, 1, DoubleSerializer, creditMemoBalance)
                                seenMask = seenMask or 0x2
                            }
                            2 -> {
                                creditMemoId = buffer.decodeNullableSerializableElement(_desc, 2, IntSerializer, creditMemoId)
                                seenMask = seenMask or 0x4
                            }
                            3 -> {
                                creditMemoRemainingBalance = buffer.decodeNullableSerializableElement(_desc, 3, DoubleSerializer, creditMemoRemainingBalance)
                                seenMask = seenMask or 0x8
                            }
                            4 -> {
                                paymentInstrumentId = buffer.decodeStringElement(_desc, 4)
                                seenMask = seenMask or 0x10
                            }
                            5 -> {
                                paymentMethodId = buffer.decodeStringElement(_desc, 5)
                                seenMask = seenMask or 0x20
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

            // The mask goes first, followed by the six values in descriptor order.
            PaymentInstrumentDto(seenMask, amount, creditMemoBalance, creditMemoId, creditMemoRemainingBalance, paymentInstrumentId, paymentMethodId)
        }

    }

}
