/*
 * Converts BlockDto to and from a structure of three optional, nullable elements: id and realId as
 * strings, and items as a list. The list's serializer comes from entry 2 of the DTO's
 * `$childSerializers` array. serialize uses it as is, childSerializers wraps it with nullable, and
 * deserialize reads the array again at the start of each call. Nulls are left out on write unless
 * the format asks for defaults. Reading fills the three values in any order before building the
 * DTO with a presence mask.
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
import shopper.BlockDto

@Deprecated("")
public object BlockDtoSerializer : GeneratedSerializer<BlockDto> {
   @OptIn(ExperimentalSerializationApi::class)
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.BlockDto", this, 3).apply {
      addElement("id", true)
      addElement("realId", true)
      addElement("items", true)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun serialize(encoder: Encoder, value: BlockDto) {
      val output = encoder.beginStructure(descriptor)
      if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
         output.encodeNullableSerializableElement(descriptor, index = 0, serializer = StringSerializer,
               value = value.id)
      }
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.realId != null) {
         output.encodeNullableSerializableElement(descriptor, index = 1, serializer = StringSerializer,
               value = value.realId)
      }
      if (output.shouldEncodeElementDefault(descriptor, 2) || value.items != null) {
         // The nullable element call handles a null value itself, so the plain list serializer
         // from entry 2 is passed here, while childSerializers reports the nullable form.
         output.encodeNullableSerializableElement(descriptor, index = 2,
               serializer = BlockDto.`$childSerializers`[2].value, value = value.items)
      }
      output.endStructure(descriptor)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun childSerializers(): Array<KSerializer<*>> {
      val `$childSerializers` = BlockDto.`$childSerializers`
      // Positions in this array must match the descriptor: entries 0 and 1 are for id and realId,
      // and entry 2 is for items.
      return arrayOf(StringSerializer.nullable, StringSerializer.nullable,
            `$childSerializers`[2].value.nullable)
   }

   public override fun deserialize(decoder: Decoder): BlockDto {
      val input = decoder.beginStructure(descriptor)
      val `$childSerializers` = BlockDto.`$childSerializers`
      var flag = true
      var bitMask0 = 0
      var local0: String? = null
      var local2: String? = null
      // Typed as List<*> because the element type is fixed by the serializer in entry 2, not by
      // this method.
      var local4: List<*>? = null
      while (flag) {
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
               // An explicit null for items still sets bit 4. That lets the constructor tell it
               // apart from an absent items element, even though both cases leave local4 null.
               local4 = input.decodeNullableSerializableElement(descriptor, index = 2,
                     deserializer = `$childSerializers`[2].value, previousValue = local4)
               bitMask0 = bitMask0 or 4
            }
            else -> throw UnknownFieldException(elementIndex)
         }
      }
      input.endStructure(descriptor)
      // For input with id and items, the mask is 1 or 4 = 5.
      return BlockDto(bitMask0, local0, local2, local4)
   }
}
