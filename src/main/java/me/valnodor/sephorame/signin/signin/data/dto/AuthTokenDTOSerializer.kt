// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.signin.signin.data.dto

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
 * Maps AuthTokenDTO to a structure of four required string elements. Their serial names are
 * access_token, refresh_token, customer_id and usid, the same as the Kotlin property names.
 */
public object `AuthTokenDTO$$serializer` : GeneratedSerializer<AuthTokenDTO> {
  /**
   * Each element's index is its addElement position, from access_token at 0 through usid at 3.
   * serialize, deserialize and childSerializers all rely on that same numbering.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.signin.signin.data.dto.AuthTokenDTO", this, 4).apply {
          addElement("access_token", false)
          addElement("refresh_token", false)
          addElement("customer_id", false)
          addElement("usid", false)
       }

  public override fun serialize(encoder: Encoder, `value`: AuthTokenDTO): Unit {
    val output = encoder.beginStructure(descriptor)
    // Elements are written in index order. Each property is a non-null String here, so no null
    // check is done before writing.
    output.encodeStringElement(descriptor, 0, value.access_token)
    output.encodeStringElement(descriptor, 1, value.refresh_token)
    output.encodeStringElement(descriptor, 2, value.customer_id)
    output.encodeStringElement(descriptor, 3, value.usid)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): AuthTokenDTO {
    var bitMask0 = 0
    var access_token: String? = null
    var refresh_token: String? = null
    var customer_id: String? = null
    var usid: String? = null
    val input = decoder.beginStructure(descriptor)
    // Decoders may return indexes in any order. Each branch therefore stores its own value and
    // sets its own bit instead of reading by position.
    inputLoop@while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          access_token = input.decodeStringElement(descriptor, 0)
          // Bits map to indexes: 0x1 is access_token, 0x2 refresh_token, 0x4 customer_id and 0x8
          // usid. All four present gives 0xF. Input without usid gives 0x7, with usid left null.
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          refresh_token = input.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          customer_id = input.decodeStringElement(descriptor, 2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          usid = input.decodeStringElement(descriptor, 3)
          bitMask0 = bitMask0 or 0x8
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // The values are passed as nullable together with the mask. Deciding what a missing element
    // means is left to the constructor that takes the mask, not done here.
    return AuthTokenDTO(bitMask0, access_token, refresh_token, customer_id, usid)
  }

  /**
   * Four StringSerializer entries, one per element, in the same index order as the descriptor.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
      StringSerializer,
      StringSerializer,
      StringSerializer
  )
}
