/*
 * Writes and reads ProductBadgeDto as seven required elements: three LocalizedStringDto values
 * (name, shortName, description), an ImagesForBadgeDto, the sfccId string, a list of
 * ProductBadgeDto.BadgeCountryDto and an Int priority. Nested objects go through
 * LocalizedStringDtoSerializer and ImagesForBadgeDtoSerializer. The country list uses the
 * serializer at index 3 of ProductBadgeDto.childSerializers. Decoding gathers the seven values and
 * a bitMask0 of the indices read, then passes them to the constructor.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Not for direct use")
public object ProductBadgeDtoSerializer : GeneratedSerializer<ProductBadgeDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.ProductBadgeDto",
      this, 7).apply {
      addElement("name", false)
      addElement("images", false)
      addElement("sfccId", false)
      addElement("country", false)
      addElement("priority", false)
      addElement("shortName", false)
      addElement("description", false)
    }

  /**
   * No element is optional or nullable, so every value is written on each call, in descriptor
   * index order, without default checks.
   */
  override fun serialize(encoder: Encoder, `value`: ProductBadgeDto) {
      val compositeOutput = encoder.beginStructure(descriptor)
      compositeOutput.encodeSerializableElement(descriptor, 0, LocalizedStringDtoSerializer, value.name)
      compositeOutput.encodeSerializableElement(descriptor, 1, ImagesForBadgeDtoSerializer, value.images)
      compositeOutput.encodeStringElement(descriptor, 2, value.sfccId)
      // country gets its serializer from ProductBadgeDto.childSerializers[3] through .value.
      // childSerializers and deserialize below use the same entry.
      compositeOutput.encodeSerializableElement(descriptor, 3, ProductBadgeDto.childSerializers[3].value,
          value.country)
      // priority is written as a primitive Int element rather than through a serializer object.
      compositeOutput.encodeIntElement(descriptor, 4, value.priority)
      compositeOutput.encodeSerializableElement(descriptor, 5, LocalizedStringDtoSerializer, value.shortName)
      compositeOutput.encodeSerializableElement(descriptor, 6, LocalizedStringDtoSerializer, value.description)
      compositeOutput.endStructure(descriptor)
    }

  /**
   * No entry is wrapped with nullable, which matches the non-null element types.
   */
  override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(LocalizedStringDtoSerializer,
      ImagesForBadgeDtoSerializer, StringSerializer, ProductBadgeDto.childSerializers[3].value,
      IntSerializer, LocalizedStringDtoSerializer, LocalizedStringDtoSerializer)

  override fun deserialize(decoder: Decoder): ProductBadgeDto {
      var bitMask0: Int = 0
      var local0: LocalizedStringDto? = null
      var local1: ImagesForBadgeDto? = null
      var local2: String? = null
      var local3: List<ProductBadgeDto.BadgeCountryDto>? = null
      // priority starts at 0 as a placeholder because an Int cannot be null. Only bit 0x10 of
      // bitMask0 shows whether a priority was actually read.
      var local4: Int = 0
      var local5: LocalizedStringDto? = null
      var local6: LocalizedStringDto? = null
      val input = decoder.beginStructure(descriptor)
      var index: Int
      var loop: Boolean = true
      while (loop) {
          index = input.decodeElementIndex(descriptor)
          when (index) {
            0 -> {
                // local0 is passed as the previous value, so a second name key is decoded with the
                // first one available to the decoder.
                local0 = input.decodeSerializableElement(descriptor, 0, LocalizedStringDtoSerializer, local0)
                bitMask0 = bitMask0 or 0x1
            }
            1 -> {
                local1 = input.decodeSerializableElement(descriptor, 1, ImagesForBadgeDtoSerializer, local1)
                bitMask0 = bitMask0 or 0x2
            }
            2 -> {
                local2 = input.decodeStringElement(descriptor, 2)
                bitMask0 = bitMask0 or 0x4
            }
            3 -> {
                local3 = input.decodeSerializableElement(descriptor, 3, ProductBadgeDto.childSerializers[3].value,
                    local3)
                bitMask0 = bitMask0 or 0x8
            }
            4 -> {
                local4 = input.decodeIntElement(descriptor, 4)
                bitMask0 = bitMask0 or 0x10
            }
            5 -> {
                local5 = input.decodeSerializableElement(descriptor, 5, LocalizedStringDtoSerializer, local5)
                bitMask0 = bitMask0 or 0x20
            }
            6 -> {
                local6 = input.decodeSerializableElement(descriptor, 6, LocalizedStringDtoSerializer, local6)
                bitMask0 = bitMask0 or 0x40
            }
            CompositeDecoder.DECODE_DONE -> {
                loop = false
            }
            else -> throw UnknownFieldException(index)
          }
        }
      input.endStructure(descriptor)
      // If every element arrives, bitMask0 is 0x7F, with the seven low bits set. Each absent
      // element leaves its bit clear.
      return ProductBadgeDto(bitMask0, local0, local1, local2, local3, local4, local5, local6)
    }
}
