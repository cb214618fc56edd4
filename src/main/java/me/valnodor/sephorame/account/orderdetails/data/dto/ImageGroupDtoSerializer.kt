/*
 * Converts ImageGroupDto, whose single required images element holds a list of ImageDto, to and
 * from its encoded form. The list serializer is not built here. It is taken from entry 0 of
 * ImageGroupDto.lazySerializers, and serialize, childSerializers and deserialize all read that
 * same entry.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Re.SerialDescriptor
import Se.Decoder
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Ve.y_2
import dto.ImageDto
import dto.ImageGroupDto

@Deprecated(message = "This class is internal and its visibility will be changed.")
public object `ImageGroupDto$$serializer` : GeneratedSerializer<ImageGroupDto> {
    override val descriptor: SerialDescriptor
  
    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.ImageGroupDto",
                this, 1)
        generatedDescriptor.addElement("images", false)
        descriptor = generatedDescriptor
    }
  
    override fun serialize(encoder: y_2, `value`: ImageGroupDto) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // The cast to KSerializer<Any?> lets the untyped entry accept value.images.
        output.encodeSerializableElement(descriptor, 0,
                ImageGroupDto.lazySerializers[0].value as KSerializer<Any?>, value.images)
        output.endStructure(descriptor)
    }
  
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ImageGroupDto.lazySerializers[0].value)
  
    override fun deserialize(decoder: Decoder): ImageGroupDto {
        val descriptor = descriptor
        val inp = decoder.beginStructure(descriptor)
        var flags: Int = 0
        var cdot: Boolean = true
        // The serializers are fetched once before the loop. The decoded result is cast back to
        // List<ImageDto>? after reading.
        var lzsrs = ImageGroupDto.lazySerializers
        var input0: List<ImageDto>? = null
        while (cdot) {
            val index = inp.decodeElementIndex(descriptor)
            when (index) {
                // no more elements
                -1 -> cdot = false
                0 -> { input0 = inp.decodeSerializableElement(descriptor, 0,
                        lzsrs[0].value, input0) as List<ImageDto>?
                    flags = flags or 0b1 }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        // If images never arrives, input0 stays null and flags stays 0.
        return ImageGroupDto(flags, input0)
    }
}
