/*
 * Converts ValidationRulesDto to and from a structure with one required element, phones, which
 * holds a map from String keys to ValidationRuleDto values. The map's serializer is not built
 * here. It is taken from entry 0 of the DTO's `$childSerializers` array, and serialize,
 * childSerializers and deserialize all resolve that same entry through .value. The descriptor's
 * serial name is "phones", the same as its only element.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import globalsettings.ValidationRuleDto
import globalsettings.ValidationRulesDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
public object ValidationRulesDtoSerializer : GeneratedSerializer<ValidationRulesDto> {
   @OptIn(ExperimentalSerializationApi::class)
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("phones", this, 1).apply {
      addElement("phones", false)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun serialize(encoder: Encoder, value: ValidationRulesDto) {
      val output = encoder.beginStructure(descriptor)
      // Written on every call, since the element is required and there is no null check.
      output.encodeSerializableElement(descriptor, index = 0,
            serializer = ValidationRulesDto.`$childSerializers`[0].value, value = value.phones)
      output.endStructure(descriptor)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ValidationRulesDto.`$childSerializers`[0].value)

   public override fun deserialize(decoder: Decoder): ValidationRulesDto {
      val input = decoder.beginStructure(descriptor)
      val `$childSerializers` = ValidationRulesDto.`$childSerializers`
      var flag = true
      var bitMask0 = 0
      var local0: Map<String, ValidationRuleDto>? = null
      while (flag) {
         when (val elementIndex = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> flag = false
            0 -> {
               local0 = input.decodeSerializableElement(descriptor, index = 0,
                     deserializer = `$childSerializers`[0].value, previousValue = local0)
               // With a single element the mask can only be 0 or 1, so assigning 1 gives the same
               // result as or-ing it in.
               bitMask0 = 1
            }
            else -> throw UnknownFieldException(elementIndex)
         }
      }
      input.endStructure(descriptor)
      // If phones never appeared, local0 is null and the mask is 0 when the constructor is called.
      return ValidationRulesDto(bitMask0, local0)
   }
}
