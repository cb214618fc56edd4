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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import model.OrderAppliedDiscountDto

/**
 * Serializer object for OrderAppliedDiscountDto, which has a required double amount, an optional
 * nullable double percentage and a required string type. OrderPriceAdjustmentDto's serializer uses
 * this object for its appliedDiscount element.
 */
@Deprecated("")
object `OrderAppliedDiscountDto$$serializer` : GeneratedSerializer<OrderAppliedDiscountDto> {
    /**
     * amount and type are added with optional false and percentage with true. Indices 0, 1 and 2
     * set mask bits 0x1, 0x2 and 0x4.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.OrderAppliedDiscountDto", this, 3).apply {
        addElement("amount", false)
        addElement("percentage", true)
        addElement("type", false)

    }

    override fun serialize(encoder: Encoder , value: OrderAppliedDiscountDto){
        return encoder.encodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor
            // amount and type are non-null properties and are written unconditionally; only
            // percentage can be skipped.
            buffer.encodeDoubleElement(_desc, 0, value.amount)
            // A null percentage is left out unless the encoder asks for defaults.
            if (buffer.shouldEncodeElementDefault(_desc, 1) || value.percentage != null) {
                buffer.encodeNullableSerializableElement(_desc, 1, DoubleSerializer, value.percentage)
            }

            buffer.encodeStringElement(_desc,2,value.type)

        }

    }

    /**
     * amount uses the plain DoubleSerializer because its property is not nullable, unlike
     * percentage.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
       return arrayOf(
           DoubleSerializer, 
           DoubleSerializer.nullable, 
           StringSerializer
       )
    }

    override fun deserialize(decoder: Decoder) : OrderAppliedDiscountDto {
        return decoder.decodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor

            
            var seenMask = 0
            // amount is a primitive and cannot start as null, so 0.0 marks "not read". Input
            // {"type":"x"} leaves amount at 0.0 with mask 0x4. Only the mask tells this apart from
            // an explicit 0.0 together with type, which gives 0x5.
            var amount: Double = 0.0
            var percentage: Double? = null
            // type stays null if its key is absent, even though it is always encoded as a non-null
            // string.
            var type: String? = null
                var index = 0
                // -1 is returned once every element has been read
                while (index != -1) {
                    index = buffer.decodeElementIndex(_desc)
                    if (index != -1){
                        when (index) {
                            0 -> {
                                amount = buffer.decodeDoubleElement(_desc, 0)
                                seenMask = seenMask or 0x1
                            }
                            1 -> {
                                percentage = buffer.decodeNullableSerializableElement(_desc, 1, DoubleSerializer, percentage)
                                seenMask = seenMask or 0x2
                            }
                            2 -> {
                                type = buffer.decodeStringElement(_desc, 2)
                                seenMask = seenMask or 0x4
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

            // The argument order differs from the descriptor: amount comes before the mask,
            // followed by percentage and type.
            OrderAppliedDiscountDto( amount, seenMask, percentage, type)
        }

    }

}
