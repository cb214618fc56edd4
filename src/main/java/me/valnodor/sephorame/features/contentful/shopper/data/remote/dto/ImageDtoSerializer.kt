/*
 * Converts ImageDto to and from a structure of four optional, nullable strings at indexes 0 to 3:
 * alt, disBaseLink, link and title. serialize writes each non-null field, and the null ones too
 * when the format asks for defaults, with each check standing on its own. deserialize walks the
 * elements the decoder reports, in any order, keeps each value in a local and sets bit 1 shl
 * index. It then passes the mask and the four values to the DTO constructor. The descriptor, both
 * methods and childSerializers all share that index order.
 */
package me.valnodor.sephorame.features.contentful.shopper.data.remote.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import shopper.ImageDto

@Deprecated("")
public object ImageDtoSerializer : GeneratedSerializer<ImageDto> {
   /**
    * The count 4 must stay equal to the number of addElement calls, and the order of those calls
    * sets each element's index.
    */
   @OptIn(ExperimentalSerializationApi::class)
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.ImageDto", this, 4).apply {
      addElement("alt", true)
      addElement("disBaseLink", true)
      addElement("link", true)
      addElement("title", true)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun serialize(encoder: Encoder, value: ImageDto) {
      val output = encoder.beginStructure(descriptor)
      if (output.shouldEncodeElementDefault(descriptor, 0) || value.alt != null) {
         output.encodeNullableSerializableElement(descriptor, index = 0, serializer = StringSerializer,
               value = value.alt)
      }
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.disBaseLink != null) {
         output.encodeNullableSerializableElement(descriptor, index = 1, serializer = StringSerializer,
               value = value.disBaseLink)
      }
      if (output.shouldEncodeElementDefault(descriptor, 2) || value.link != null) {
         output.encodeNullableSerializableElement(descriptor, index = 2, serializer = StringSerializer,
               value = value.link)
      }
      if (output.shouldEncodeElementDefault(descriptor, 3) || value.title != null) {
         output.encodeNullableSerializableElement(descriptor, index = 3, serializer = StringSerializer,
               value = value.title)
      }
      // endStructure closes the structure opened by beginStructure and must come after every
      // element write.
      output.endStructure(descriptor)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable,
         StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)

   public override fun deserialize(decoder: Decoder): ImageDto {
      val input = decoder.beginStructure(descriptor)
      var flag = true
      var bitMask0 = 0
      var local0: String? = null
      var local2: String? = null
      var local4: String? = null
      var local6: String? = null
      while (flag) {
         // decodeElementIndex returns the next element's index or DECODE_DONE. Elements absent
         // from the input are never reported, so their locals stay null.
         when (val elementIndex = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> flag = false
            0 -> {
               local0 = input.decodeNullableSerializableElement(descriptor, index = 0, deserializer =
                     StringSerializer, previousValue = local0)
               bitMask0 = bitMask0 or 1
            }
            1 -> {
               local2 = input.decodeNullableSerializableElement(descriptor, index = 1, deserializer =
                     StringSerializer, previousValue = local2)
               bitMask0 = bitMask0 or 2
            }
            2 -> {
               local4 = input.decodeNullableSerializableElement(descriptor, index = 2, deserializer =
                     StringSerializer, previousValue = local4)
               bitMask0 = bitMask0 or 4
            }
            3 -> {
               local6 = input.decodeNullableSerializableElement(descriptor, index = 3, deserializer =
                     StringSerializer, previousValue = local6)
               // Bit 8 belongs to index 3, title.
               bitMask0 = bitMask0 or 8
            }
            else -> throw UnknownFieldException(elementIndex)
         }
      }
      input.endStructure(descriptor)
      // With alt, link and title present, the mask is 1 or 4 or 8 = 13, and disBaseLink is passed
      // as null because bit 2 is unset.
      return ImageDto(bitMask0, local0, local2, local4, local6)
   }
}
