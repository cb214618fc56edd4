/*
 * Writes and reads PopularSearchDto as two required string elements, label at index 0 and url at
 * index 1. serialize writes both strings in index order. deserialize reads whichever indices the
 * decoder reports, in any order, until DECODE_DONE, then builds the object from the two locals and
 * bitMask0.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Not for direct use")
public object PopularSearchDtoSerializer : GeneratedSerializer<PopularSearchDto> {
  /**
   * Both elements are added with the optional flag false, so the descriptor reports label and url
   * as required.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.PopularSearchDto",
      this, 2).apply {
      addElement("label", false)
      addElement("url", false)
    }

  override fun serialize(encoder: Encoder, `value`: PopularSearchDto) {
      val compositeOutput = encoder.beginStructure(descriptor)
      compositeOutput.encodeStringElement(descriptor, 0, value.label)
      compositeOutput.encodeStringElement(descriptor, 1, value.url)
      compositeOutput.endStructure(descriptor)
    }

  override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(StringSerializer,
      StringSerializer)

  override fun deserialize(decoder: Decoder): PopularSearchDto {
      // Bit 0x1 records label and bit 0x2 records url. Input with only url gives bitMask0 0x2, and
      // local0 reaches the constructor as null.
      var bitMask0: Int = 0
      var local0: String? = null
      var local1: String? = null
      val input = decoder.beginStructure(descriptor)
      var index: Int
      var loop: Boolean = true
      while (loop) {
          index = input.decodeElementIndex(descriptor)
          // An index other than 0, 1 or DECODE_DONE throws UnknownFieldException, so this loop
          // accepts only these two elements as the decoder reports them.
          when (index) {
            0 -> {
                local0 = input.decodeStringElement(descriptor, 0)
                bitMask0 = bitMask0 or 0x1
            }
            1 -> {
                local1 = input.decodeStringElement(descriptor, 1)
                bitMask0 = bitMask0 or 0x2
            }
            CompositeDecoder.DECODE_DONE -> {
                loop = false
            }
            else -> throw UnknownFieldException(index)
          }
        }
      input.endStructure(descriptor)
      return PopularSearchDto(bitMask0, local0, local1)
    }
}
