/*
 * Converts ImageDto to and from four string elements indexed 0 to 3: alt, link, dis_base_link and
 * title. init builds the descriptor once, and both serialize and deserialize address elements by
 * those indices, so the addElement order fixes the positions used everywhere. Only dis_base_link
 * is added as optional.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import dto.ImageDto

@Deprecated(message = "This class is internal and its visibility will be changed.")
public object `ImageDto$$serializer` : GeneratedSerializer<ImageDto> {
    override val descriptor: SerialDescriptor
  
    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.ImageDto",
                this, 4)
        generatedDescriptor.addElement("alt", false)
        generatedDescriptor.addElement("link", false)
        generatedDescriptor.addElement("dis_base_link", true)
        generatedDescriptor.addElement("title", false)
        descriptor = generatedDescriptor
    }
  
    override fun serialize(encoder: y_2, `value`: ImageDto) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.alt)
        output.encodeStringElement(descriptor, 1, value.link)
        // dis_base_link is the only element that can be omitted, and only when z(descriptor)
        // returns false and the value is null.
        if (output.z(descriptor) || value.disBaseLink != null) {
            output.encodeNullableSerializableElement(descriptor, 2,
                    StringSerializer, value.disBaseLink)
        }
        // title goes through the nullable path but is always written, so a null title is still
        // handed to the encoder rather than skipped.
        output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.title)
        output.endStructure(descriptor)
    }
  
    /**
     * Indices 2 and 3 are nullable, which matches their nullable encode and decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            StringSerializer, StringSerializer.nullable, StringSerializer.nullable)
  
    override fun deserialize(decoder: Decoder): ImageDto {
        val descriptor = descriptor
        val inp = decoder.beginStructure(descriptor)
        var flags: Int = 0
        var cdot: Boolean = true
        var input0: String? = null
        var input1: String? = null
        var input2: String? = null
        var input3: String? = null
        while (cdot) {
            // Elements may arrive in any order. A payload with only alt and title gives flags
            // 0b1001, which is 9, and leaves link and dis_base_link null.
            when (val index = inp.decodeElementIndex(descriptor)) {
                // no more elements
                -1 -> cdot = false
                0 -> { input0 = inp.decodeStringElement(descriptor, 0)
                    flags = flags or 0b1 }
                1 -> { input1 = inp.decodeStringElement(descriptor, 1)
                    flags = flags or 0b10 }
                2 -> { input2 = inp.decodeNullableSerializableElement(descriptor,
                        2, StringSerializer, input2)
                    flags = flags or 0b100 }
                3 -> { input3 = inp.decodeNullableSerializableElement(descriptor,
                        3, StringSerializer, input3)
                    flags = flags or 0b1000 }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        return ImageDto(flags, input0, input1, input2, input3)
    }
}
