// Generated serializers use the serialization runtime's internal descriptor, serializers and exceptions.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import model.ImageGroupsDto

/**
 * Serializer object for ImageGroupsDto with two required elements. serialize writes both elements
 * in index order. deserialize reads them in whatever order the decoder yields and records each
 * element it reads as a bit in a mask.
 */
@Deprecated("")
object `ImageGroupsDto$$serializer` : GeneratedSerializer<ImageGroupsDto> {
    /**
     * An element's index is its position among the addElement calls: 0 is "images" and 1 is
     * "view_type". Both are added as not optional. Every index used below, in childSerializers and
     * in the mask bits, follows this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ImageGroupsDto", this, 2).apply {
        addElement("images", false)
        addElement("view_type", false)

    }

    override fun serialize(encoder: Encoder , value: ImageGroupsDto){
        return encoder.encodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor
            // images goes through the serializer held at ImageGroupsDto.cachedSerializers[0], the
            // same entry that childSerializers and deserialize use. The cast widens it so it
            // accepts the property's value.
            buffer.encodeSerializableElement(_desc, 0, ImageGroupsDto.cachedSerializers[0].value as KSerializer<Any?>, value.images)
            buffer.encodeStringElement(_desc,1,value.viewType)

        }

    }

    /**
     * Entries line up by index with the descriptor: 0 is the cached serializer for images and 1 is
     * the string serializer for view_type.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
       return arrayOf(
           ImageGroupsDto.cachedSerializers[0].value as KSerializer<*>,
           StringSerializer
       )
    }

    override fun deserialize(decoder: Decoder) : ImageGroupsDto {
        return decoder.decodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor

            // Bit i is set when element i is read: input with only "view_type" gives 0x2, and
            // input with both keys gives 0x3.
            var seenMask = 0
            var images: List<*>? = null
            var viewType: String? = null
                var index = 0
                // -1 is returned once every element has been read
                while (index != -1) {
                    index = buffer.decodeElementIndex(_desc)
                    if (index != -1){
                        when (index) {
                            0 -> {
                                // The current value is passed as the previous one. If "images"
                                // repeats, the variable is reassigned, so the last value read is
                                // kept, and OR-ing 0x1 again changes nothing.
                                images = buffer.decodeSerializableElement(_desc, 0, ImageGroupsDto.cachedSerializers[0].value as KSerializer<List<*>?>, images)
                                seenMask = seenMask or 0x1
                            }
                            1 -> {
                                viewType = buffer.decodeStringElement(_desc, 1)
                                seenMask = seenMask or 0x2
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

            // Absent elements arrive as null with their bit clear. The constructor takes viewType
            // before images, then the mask last.
            ImageGroupsDto( viewType, images,seenMask)
        }

    }

}
