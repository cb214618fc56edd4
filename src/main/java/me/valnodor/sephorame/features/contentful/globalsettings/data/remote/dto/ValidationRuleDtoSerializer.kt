/*
 * Converts ValidationRuleDto to and from a structure of two required strings, mobile and landline,
 * at indexes 0 and 1. Unlike the nullable DTOs in this package, serialize writes both elements on
 * every call, with no null or default check. Both are read with decodeStringElement, so neither
 * element is handled as nullable.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import globalsettings.ValidationRuleDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("")
public object ValidationRuleDtoSerializer : GeneratedSerializer<ValidationRuleDto> {
   @OptIn(ExperimentalSerializationApi::class)
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.ValidationRuleDto", this, 2).apply {
      // false marks the element as not optional in the descriptor.
      addElement("mobile", false)
      addElement("landline", false)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun serialize(encoder: Encoder, value: ValidationRuleDto) {
      val output = encoder.beginStructure(descriptor)
      output.encodeStringElement(descriptor, index = 0, value = value.mobile)
      output.encodeStringElement(descriptor, index = 1, value = value.landline)
      output.endStructure(descriptor)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
         StringSerializer)

   public override fun deserialize(decoder: Decoder): ValidationRuleDto {
      val input = decoder.beginStructure(descriptor)
      var flag = true
      var bitMask0 = 0
      // These locals hold null only until their element arrives. If an element never arrives, its
      // local stays null and the mask lacks its bit.
      var local0: String? = null
      var local2: String? = null
      while (flag) {
         when (val elementIndex = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> flag = false
            0 -> {
               local0 = input.decodeStringElement(descriptor, index = 0)
               bitMask0 = bitMask0 or 1
            }
            1 -> {
               local2 = input.decodeStringElement(descriptor, index = 1)
               bitMask0 = bitMask0 or 2
            }
            else -> throw UnknownFieldException(elementIndex)
         }
      }
      input.endStructure(descriptor)
      // With only mobile in the input, the mask is 1 and local2 is still null when passed to the
      // constructor.
      return ValidationRuleDto(bitMask0, local0, local2)
   }
}
