/*
 * Converts SimpleBrandDto to and from a structure named StringBrand with one required string
 * element, name. The value is written with encodeStringElement on every call. Reading sets the
 * mask to 1 once name has been seen and leaves it at 0 otherwise.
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
import shopper.SimpleBrandDto

@Deprecated("")
public object BrandDtoSimpleBrandDtoSerializer : GeneratedSerializer<SimpleBrandDto> {
  /**
   * The serial name here is StringBrand rather than a package path like those of the other
   * serializers in this package. Formats that record serial names will see that string.
   */
  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("StringBrand", this, 1).apply {
        addElement("name", false)
      }

  @OptIn(ExperimentalSerializationApi::class)
  override fun serialize(encoder: Encoder, value: SimpleBrandDto) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, index = 0, value = value.name)
    output.endStructure(descriptor)
  }

  @OptIn(ExperimentalSerializationApi::class)
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

  override fun deserialize(decoder: Decoder): SimpleBrandDto {
    val input = decoder.beginStructure(descriptor)
    var flag = true
    var bitMask0 = 0
    var local0: String? = null
    while (flag) {
      when (val elementIndex = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          local0 = input.decodeStringElement(descriptor, index = 0)
          // Plain assignment is enough because 1 is the only bit this single-element structure can
          // have.
          bitMask0 = 1
        }
        else -> throw UnknownFieldException(elementIndex)
      }
    }
    input.endStructure(descriptor)
    return SimpleBrandDto(bitMask0, local0)
  }
}
