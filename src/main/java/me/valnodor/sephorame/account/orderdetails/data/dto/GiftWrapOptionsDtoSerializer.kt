/*
 * Reads and writes GiftWrapOptionsDto as two elements: a required boolean at index 0 and an
 * optional, nullable gift message at index 1. The descriptor built in init is shared by every
 * method. OfflineOrderDetailsDto's serializer reuses this object for its c_giftWrapOptions
 * element.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.BooleanSerializer
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import dto.GiftWrapOptionsDto

@Deprecated(message = "This class is internal and its visibility will be changed.")
public object `GiftWrapOptionsDto$$serializer` : GeneratedSerializer<GiftWrapOptionsDto> {
    override val descriptor: SerialDescriptor
  
    init {
        val generatedDescriptor =
                PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.GiftWrapOptionsDto",
                        this, 2)
        generatedDescriptor.addElement("enableGiftWrapOptions", false)
        generatedDescriptor.addElement("giftMessage", true)
        descriptor = generatedDescriptor
    }
  
    override fun serialize(encoder: y_2, `value`: GiftWrapOptionsDto) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.enableGiftWrapOptions)
        // The message is written only when z(descriptor) returns true or the message is not null;
        // otherwise the element is omitted.
        if (output.z(descriptor) || value.giftMessage != null) {
            output.encodeNullableSerializableElement(descriptor, 1,
                    StringSerializer, value.giftMessage)
        }
        output.endStructure(descriptor)
    }
  
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer,
            StringSerializer.nullable)
  
    override fun deserialize(decoder: Decoder): GiftWrapOptionsDto {
        val descriptor = descriptor
        val inp = decoder.beginStructure(descriptor)
        var flags: Int = 0
        var cdot: Boolean = true
        // input0 starts as false, so a missing enableGiftWrapOptions reaches the constructor as
        // false with bit 0 clear. The flag sets 0b1 and the message sets 0b10, so when both are
        // present flags is 3.
        var input0: Boolean = false
        var input1: String? = null
        while (cdot) {
            val index = inp.decodeElementIndex(descriptor)
            when (index) {
                // no more elements
                -1 -> cdot = false
                0 -> { input0 = inp.decodeBooleanElement(descriptor, 0)
                    flags = flags or 0b1 }
                1 -> { input1 = inp.decodeNullableSerializableElement(descriptor,
                        1, StringSerializer, input1)
                    flags = flags or 0b10 }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        return GiftWrapOptionsDto(flags, input0, input1)
    }
}
