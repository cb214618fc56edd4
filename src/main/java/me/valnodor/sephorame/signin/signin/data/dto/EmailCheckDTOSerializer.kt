// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.signin.signin.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps EmailCheckDTO to a structure with a required boolean isExist and two nullable, optional
 * elements, isLocked and passwordAttemptsLeft.
 */
public object `EmailCheckDTO$$serializer` : GeneratedSerializer<EmailCheckDTO> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.signin.signin.data.dto.EmailCheckDTO", this, 3).apply {
          // The second argument marks optionality. isExist at index 0 must be present, while
          // isLocked at 1 and passwordAttemptsLeft at 2 may be absent from input.
          addElement("isExist", false)
          addElement("isLocked", true)
          addElement("passwordAttemptsLeft", true)
       }

  public override fun serialize(encoder: Encoder, `value`: EmailCheckDTO): Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeBooleanElement(descriptor, 0, value.isExist)
    // A nullable element is written only when it is non-null or when the encoder asks for defaults
    // to be written. For example, isLocked = null with an encoder that does not encode defaults
    // leaves the key out entirely.
    if(output.shouldEncodeElementDefault(descriptor, 1) || value.isLocked != null)
        output.encodeNullableSerializableElement(descriptor, 1, BooleanSerializer, value.isLocked)
    if(output.shouldEncodeElementDefault(descriptor, 2) || value.passwordAttemptsLeft != null)
        output.encodeNullableSerializableElement(descriptor, 2, IntSerializer,
            value.passwordAttemptsLeft)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): EmailCheckDTO {
    var bitMask0 = 0
    // false is only a placeholder for the primitive. Bit 0x1 is what shows that isExist was really
    // read.
    var isExist = false
    var isLocked: Boolean? = null
    var passwordAttemptsLeft: Int? = null
    val input = decoder.beginStructure(descriptor)
    inputLoop@while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          isExist = input.decodeBooleanElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          // Uses the nullable path so an explicit null in the input is accepted. The value already
          // held is passed as the previous value in case the element appears more than once.
          isLocked = input.decodeNullableSerializableElement(descriptor, 1,
              BooleanSerializer, isLocked) as Boolean?
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          // Works the same as isLocked but with IntSerializer. A missing element leaves null and
          // bit 0x4 clear; for example, reading only isExist gives mask 0x1.
          passwordAttemptsLeft = input.decodeNullableSerializableElement(descriptor, 2,
              IntSerializer, passwordAttemptsLeft) as Int?
          bitMask0 = bitMask0 or 0x4
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    return EmailCheckDTO(bitMask0, isExist, isLocked, passwordAttemptsLeft)
  }

  /**
   * The nullable wrappers match the nullable elements at indexes 1 and 2, so the descriptor's
   * child entries for them are nullable.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    BooleanSerializer,
      BooleanSerializer.nullable,
      IntSerializer.nullable
  )
}
