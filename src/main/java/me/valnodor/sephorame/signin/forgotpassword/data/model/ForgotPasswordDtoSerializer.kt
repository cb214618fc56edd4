// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.signin.forgotpassword.data.model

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

/**
 * Converts ForgotPasswordDto to and from any kotlinx.serialization format. It is written and read
 * as a structure with a single string element named login.
 */
public object `ForgotPasswordDto$$serializer` : GeneratedSerializer<ForgotPasswordDto> {
  /**
   * Element indexes come from the order of the addElement calls, so login is index 0. The count
   * passed here must equal the number of elements added. False marks login as not optional.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.signin.forgotpassword.data.model.ForgotPasswordDto", this, 1).apply {
          addElement("login", false)
       }

  public override fun serialize(encoder: Encoder, `value`: ForgotPasswordDto): Unit {
    // beginStructure and endStructure must bracket every element write so the format can open and
    // close the object around login.
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.login)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): ForgotPasswordDto {
    var bitMask0 = 0
    var login: String? = null
    val input = decoder.beginStructure(descriptor)
    // Reads element indexes until the decoder reports DECODE_DONE. Any index other than 0 or done
    // is rejected with UnknownFieldException.
    inputLoop@while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          login = input.decodeStringElement(descriptor, 0)
          // Bit 0x1 records that login was actually read. If the input lacks login, the mask stays
          // 0 and login stays null when both are handed to the constructor.
          bitMask0 = bitMask0 or 0x1
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    return ForgotPasswordDto(bitMask0, login)
  }

  /**
   * Must list one serializer per element, in index order.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)
}
