/*
 * Writes and reads PhoneCodeDto as two required strings: dialCode under the key dial_code, and
 * code under code. The descriptor's element names are the keys a format sees, so the key for
 * dialCode differs from the property name. Decoding stores each string by index, sets bit 0x1 or
 * 0x2 in bitMask0, and passes the mask with both values to the constructor.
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
public object PhoneCodeDtoSerializer : GeneratedSerializer<PhoneCodeDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.PhoneCodeDto",
      this, 2).apply {
      addElement("dial_code", false)
      addElement("code", false)
    }

  /**
   * Neither element is optional, so both strings are written on every call, in index order,
   * without default checks.
   */
  override fun serialize(encoder: Encoder, `value`: PhoneCodeDto) {
      val compositeOutput = encoder.beginStructure(descriptor)
      compositeOutput.encodeStringElement(descriptor, 0, value.dialCode)
      compositeOutput.encodeStringElement(descriptor, 1, value.code)
      compositeOutput.endStructure(descriptor)
    }

  override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(StringSerializer,
      StringSerializer)

  override fun deserialize(decoder: Decoder): PhoneCodeDto {
      // With both keys present, bitMask0 becomes 0x3. A missing code leaves it at 0x1 with local1
      // null.
      var bitMask0: Int = 0
      var local0: String? = null
      var local1: String? = null
      val input = decoder.beginStructure(descriptor)
      var index: Int
      var loop: Boolean = true
      while (loop) {
          index = input.decodeElementIndex(descriptor)
          // Keys may arrive in either order; the index alone decides which local is set.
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
      return PhoneCodeDto(bitMask0, local0, local1)
    }
}
