/*
 * Reads and writes StoreBannerDto as a structure of five optional, nullable string elements:
 * title, subtitle, imageSrc, backgroundColor and textColor. The descriptor assigns them indexes 0
 * to 4, and serialize, childSerializers and deserialize each address elements by those indexes, so
 * all three must change together with it. Writing skips any null element unless the format wants
 * defaults. Reading loops over the elements the decoder reports, in whatever order they come. It
 * stores each one in its own local and sets a matching bit, then builds the DTO from the mask and
 * the five values.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import globalsettings.StoreBannerDto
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

@Deprecated("")
public object StoreBannerDtoSerializer : GeneratedSerializer<StoreBannerDto> {
   /**
    * Five is the element count and must equal the number of addElement calls below. Each element
    * is added as optional, so input without it still decodes.
    */
   @OptIn(ExperimentalSerializationApi::class)
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.StoreBannerDto", this, 5).apply {
      addElement("title", true)
      addElement("subtitle", true)
      addElement("imageSrc", true)
      addElement("backgroundColor", true)
      addElement("textColor", true)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun serialize(encoder: Encoder, value: StoreBannerDto) {
      val output = encoder.beginStructure(descriptor)
      // Each field is tested on its own, so a null in one field never stops the others from being
      // written. A banner with only title set writes just title when defaults are not encoded.
      if (output.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
         output.encodeNullableSerializableElement(descriptor, index = 0, serializer = StringSerializer,
               value = value.title)
      }
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null) {
         output.encodeNullableSerializableElement(descriptor, index = 1, serializer = StringSerializer,
               value = value.subtitle)
      }
      if (output.shouldEncodeElementDefault(descriptor, 2) || value.imageSrc != null) {
         output.encodeNullableSerializableElement(descriptor, index = 2, serializer = StringSerializer,
               value = value.imageSrc)
      }
      if (output.shouldEncodeElementDefault(descriptor, 3) || value.backgroundColor != null) {
         output.encodeNullableSerializableElement(descriptor, index = 3, serializer = StringSerializer,
               value = value.backgroundColor)
      }
      if (output.shouldEncodeElementDefault(descriptor, 4) || value.textColor != null) {
         output.encodeNullableSerializableElement(descriptor, index = 4, serializer = StringSerializer,
               value = value.textColor)
      }
      output.endStructure(descriptor)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable,
         StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
         StringSerializer.nullable)

   public override fun deserialize(decoder: Decoder): StoreBannerDto {
      val input = decoder.beginStructure(descriptor)
      var flag = true
      var bitMask0 = 0
      var local0: String? = null
      var local2: String? = null
      var local4: String? = null
      var local6: String? = null
      var local8: String? = null
      while (flag) {
         // Input order does not matter because each element is routed by its index. If the same
         // element appears twice, the later decode overwrites its local, and the earlier value is
         // passed in as previousValue.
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
               bitMask0 = bitMask0 or 8
            }
            4 -> {
               local8 = input.decodeNullableSerializableElement(descriptor, index = 4, deserializer =
                     StringSerializer, previousValue = local8)
               // Element k sets bit 1 shl k, so the mask values 1, 2, 4, 8 and 16 line up with
               // indexes 0 to 4.
               bitMask0 = bitMask0 or 16
            }
            else -> throw UnknownFieldException(elementIndex)
         }
      }
      input.endStructure(descriptor)
      // Input holding only title and textColor leaves the mask at 1 or 16 = 17 and passes null for
      // subtitle, imageSrc and backgroundColor.
      return StoreBannerDto(bitMask0, local0, local2, local4, local6, local8)
   }
}
