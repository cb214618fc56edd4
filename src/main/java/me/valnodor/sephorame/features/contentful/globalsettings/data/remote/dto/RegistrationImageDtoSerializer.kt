/*
 * Converts RegistrationImageDto to and from a two-element structure, alt and src, through the
 * kotlinx.serialization encoder and decoder APIs. Both elements are optional, nullable strings.
 * The descriptor fixes their names and their indexes 0 and 1, and serialize, deserialize and
 * childSerializers all rely on that same order. serialize leaves out null fields unless the format
 * asks for defaults. deserialize collects whatever elements arrive, in any order, and passes them
 * to the DTO constructor together with a bit mask of the elements it saw.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import globalsettings.RegistrationImageDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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
public object RegistrationImageDtoSerializer : GeneratedSerializer<RegistrationImageDto> {
   /**
    * Index order here must match the indexes used in serialize, deserialize and childSerializers.
    * The true flag marks each element as optional, so input may leave it out.
    */
   @OptIn(ExperimentalSerializationApi::class)
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.RegistrationImageDto", this, 2).apply {
      addElement("alt", true)
      addElement("src", true)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun serialize(encoder: Encoder, value: RegistrationImageDto) {
      val output = encoder.beginStructure(descriptor)
      // A null alt is dropped from the output unless the format reports that default values should
      // be written.
      if (output.shouldEncodeElementDefault(descriptor, 0) || value.alt != null) {
         output.encodeNullableSerializableElement(descriptor, index = 0, serializer = StringSerializer,
               value = value.alt)
      }
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.src != null) {
         output.encodeNullableSerializableElement(descriptor, index = 1, serializer = StringSerializer,
               value = value.src)
      }
      output.endStructure(descriptor)
   }

   @OptIn(ExperimentalSerializationApi::class)
   public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable,
         StringSerializer.nullable)

   public override fun deserialize(decoder: Decoder): RegistrationImageDto {
      val input = decoder.beginStructure(descriptor)
      var flag = true
      var bitMask0 = 0
      var local0: String? = null
      var local2: String? = null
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
            else -> throw UnknownFieldException(elementIndex)
         }
      }
      input.endStructure(descriptor)
      // Both locals are null when their element is absent and also when it arrived as null, so the
      // mask is the only record of which elements were present. With only src in the input, the
      // mask is 2.
      return RegistrationImageDto(bitMask0, local0, local2)
   }
}
