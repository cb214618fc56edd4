/*
 * Converts LoyaltyCfDto to and from a kotlinx.serialization format as a structure of eight
 * elements: a country string, six optional strings and an optional list of ActionCfDto. The
 * descriptor fixes each element's name, index and optionality. serialize, deserialize and
 * childSerializers all address elements by those indices, so the three must change together.
 * Decoding collects values in locals, records each index it reads as a bit in bitMask0, and passes
 * both to the LoyaltyCfDto constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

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

@Deprecated("Not for direct use")
public object LoyaltyCfDtoSerializer : GeneratedSerializer<LoyaltyCfDto> {
  /**
   * The order of addElement calls defines the indices 0 to 7 used below. The second argument marks
   * whether an element may be missing from input, so country is the only required element.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.LoyaltyCfDto",
      this, 8).apply {
      addElement("country", false)
      addElement("title", true)
      addElement("subtitle", true)
      addElement("imageSrc", true)
      addElement("backgroundColor", true)
      addElement("textColor", true)
      addElement("template", true)
      addElement("actions", true)
    }

  override fun serialize(encoder: Encoder, `value`: LoyaltyCfDto) {
      val compositeOutput = encoder.beginStructure(descriptor)
      // country is written on every call, even when null, because it is not marked optional.
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.country)
      // Each optional element is written only when the format asks for default values or the value
      // is non-null. With defaults off, a null title leaves the title key out.
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.title != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.title)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.subtitle != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.subtitle)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.imageSrc != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.imageSrc)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.backgroundColor != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.backgroundColor)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.textColor != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.textColor)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.template != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.template)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.actions != null)
          // The actions list uses the serializer at index 7 of LoyaltyCfDto.childSerializers, read
          // through .value.
          compositeOutput.encodeNullableSerializableElement(descriptor, 7, LoyaltyCfDto.childSerializers[7].value, value.actions)
      compositeOutput.endStructure(descriptor)
    }

  /**
   * Entries follow descriptor order. Every entry is wrapped with nullable, so null is accepted for
   * all eight elements, country included.
   */
  override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, LoyaltyCfDto.childSerializers[7].value.nullable)

  override fun deserialize(decoder: Decoder): LoyaltyCfDto {
      // Each decoded element sets its own bit. If the input holds only country and actions,
      // bitMask0 ends as 0x1 or 0x80, which is 0x81.
      var bitMask0: Int = 0
      var local0: String? = null
      var local1: String? = null
      var local2: String? = null
      var local3: String? = null
      var local4: String? = null
      var local5: String? = null
      var local6: String? = null
      var local7: List<ActionCfDto>? = null
      val input = decoder.beginStructure(descriptor)
      var index: Int
      var loop: Boolean = true
      while (loop) {
          // The decoder reports indices in the order the keys appear in the input, not in
          // descriptor order, and returns DECODE_DONE when the structure has no more elements.
          index = input.decodeElementIndex(descriptor)
          // Any index other than 0 to 7 or DECODE_DONE ends decoding with UnknownFieldException.
          when (index) {
            0 -> {
                // The current local is passed as the previous value, so a repeated key is decoded
                // again with the earlier value available.
                local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                bitMask0 = bitMask0 or 0x1
            }
            1 -> {
                local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                bitMask0 = bitMask0 or 0x2
            }
            2 -> {
                local2 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
                bitMask0 = bitMask0 or 0x4
            }
            3 -> {
                local3 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
                bitMask0 = bitMask0 or 0x8
            }
            4 -> {
                local4 = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
                bitMask0 = bitMask0 or 0x10
            }
            5 -> {
                local5 = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
                bitMask0 = bitMask0 or 0x20
            }
            6 -> {
                local6 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, local6)
                bitMask0 = bitMask0 or 0x40
            }
            7 -> {
                local7 = input.decodeNullableSerializableElement(descriptor, 7, LoyaltyCfDto.childSerializers[7].value,
                    local7)
                bitMask0 = bitMask0 or 0x80
            }
            CompositeDecoder.DECODE_DONE -> {
                loop = false
            }
            else -> throw UnknownFieldException(index)
          }
        }
      input.endStructure(descriptor)
      // Elements that never appeared stay null, and their bits stay clear in bitMask0, which tells
      // the constructor which values were actually read.
      return LoyaltyCfDto(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7)
    }
}
