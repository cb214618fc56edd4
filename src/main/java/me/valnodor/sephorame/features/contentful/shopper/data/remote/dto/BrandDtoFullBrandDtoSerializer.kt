/*
 * Converts FullBrandDto to and from a structure of two required strings, id and name, at indexes 0
 * and 1, under a serial name ending in BrandDto.FullBrandDto. serialize always writes both, in
 * index order. Reading accepts them in any order and records each in a mask bit before the DTO is
 * constructed.
 */
package me.valnodor.sephorame.features.contentful.shopper.data.remote.dto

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
import shopper.FullBrandDto

@Deprecated("")
public object BrandDtoFullBrandDtoSerializer : GeneratedSerializer<FullBrandDto> {
  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.BrandDto.FullBrandDto",
          this, 2).apply {
        addElement("id", false)
        addElement("name", false)
      }

  @OptIn(ExperimentalSerializationApi::class)
  override fun serialize(encoder: Encoder, value: FullBrandDto) {
    val output = encoder.beginStructure(descriptor)
    // No null check is made here. The values go straight to encodeStringElement, which takes a
    // non-null String.
    output.encodeStringElement(descriptor, index = 0, value = value.id)
    output.encodeStringElement(descriptor, index = 1, value = value.name)
    output.endStructure(descriptor)
  }

  @OptIn(ExperimentalSerializationApi::class)
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

  override fun deserialize(decoder: Decoder): FullBrandDto {
    val input = decoder.beginStructure(descriptor)
    var flag = true
    var bitMask0 = 0
    var local0: String? = null
    var local2: String? = null
    while (flag) {
      when (val elementIndex = input.decodeElementIndex(descriptor)) {
        // DECODE_DONE ends the loop. Any index other than 0 or 1 throws UnknownFieldException
        // before endStructure is reached.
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
    // Input containing only name gives mask 2 and passes null for id.
    return FullBrandDto(bitMask0, local0, local2)
  }
}
