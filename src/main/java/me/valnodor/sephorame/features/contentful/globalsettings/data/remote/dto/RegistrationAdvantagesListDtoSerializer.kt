/*
 * Writes and reads RegistrationAdvantagesListDto as five optional elements: id, title, a list of
 * strings named items, template and imageSrc. Encoding skips null values unless the format asks
 * for defaults, and decoding accepts any subset of the keys. Element indices follow the
 * descriptor, but the constructor call reorders the values. Changing a field therefore means
 * checking the descriptor, serialize, childSerializers, the bit masks and the argument list
 * together.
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
public object RegistrationAdvantagesListDtoSerializer : GeneratedSerializer<RegistrationAdvantagesListDto> {
  /**
   * All five elements are marked optional, so an empty structure is valid input and reaches the
   * constructor as five nulls with a zero mask.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.RegistrationAdvantagesListDto",
      this, 5).apply {
      addElement("id", true)
      addElement("title", true)
      addElement("items", true)
      addElement("template", true)
      addElement("imageSrc", true)
    }

  override fun serialize(encoder: Encoder, `value`: RegistrationAdvantagesListDto) {
      val compositeOutput = encoder.beginStructure(descriptor)
      // Each element is written only when shouldEncodeElementDefault is true for its index or the
      // value is non-null. With defaults off, a DTO whose only non-null field is title encodes
      // just the title key.
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.id != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.title != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.title)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.items != null)
          // items uses the serializer at index 2 of
          // RegistrationAdvantagesListDto.childSerializers, read through .value, for its
          // List<String>.
          compositeOutput.encodeNullableSerializableElement(descriptor, 2, RegistrationAdvantagesListDto.childSerializers[2].value,
              value.items)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.template != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.template)
      if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.imageSrc != null)
          compositeOutput.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.imageSrc)
      compositeOutput.endStructure(descriptor)
    }

  /**
   * Every entry is nullable and in descriptor order, so the items serializer sits at index 2, not
   * last as in the constructor.
   */
  override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(StringSerializer.nullable,
      StringSerializer.nullable, RegistrationAdvantagesListDto.childSerializers[2].value.nullable,
      StringSerializer.nullable, StringSerializer.nullable)

  override fun deserialize(decoder: Decoder): RegistrationAdvantagesListDto {
      // Bits follow descriptor indices, not constructor positions. items sets 0x4 even though its
      // value is the last constructor argument, so input with id and items gives 0x5.
      var bitMask0: Int = 0
      var local0: String? = null
      var local1: String? = null
      var local2: List<String>? = null
      var local3: String? = null
      var local4: String? = null
      val input = decoder.beginStructure(descriptor)
      var index: Int
      var loop: Boolean = true
      while (loop) {
          index = input.decodeElementIndex(descriptor)
          when (index) {
            0 -> {
                local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                bitMask0 = bitMask0 or 0x1
            }
            1 -> {
                local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                bitMask0 = bitMask0 or 0x2
            }
            2 -> {
                // The whole list is decoded by the items serializer, with the current local2
                // passed as the previous value.
                local2 = input.decodeNullableSerializableElement(descriptor, 2,
                    RegistrationAdvantagesListDto.childSerializers[2].value, local2)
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
            CompositeDecoder.DECODE_DONE -> {
                loop = false
            }
            else -> throw UnknownFieldException(index)
          }
        }
      input.endStructure(descriptor)
      // The constructor takes the items list after the string fields.
      return RegistrationAdvantagesListDto(bitMask0, local0, local1, local3, local4, local2)
    }
}
