/*
 * Converts AddressInputSettingsDto to and from a structure of three int elements: startCharacter,
 * bounceTime and characterStep. The descriptor fixes their order as indices 0 to 2. Decoding reads
 * each int into a local and sets the matching bit in a mask, then passes the mask and all three
 * values to the constructor. Encoding writes all three ints in the same index order.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.AddressInputSettingsDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
public object `AddressInputSettingsDto$$serializer` : GeneratedSerializer<AddressInputSettingsDto>
    {
  /**
   * None of the three int elements is marked optional, because each addElement call passes false.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.AddressInputSettingsDto", this, 3).apply {
    this.addElement("startCharacter", false)
    this.addElement("bounceTime", false)
    this.addElement("characterStep", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer(),
      Int.serializer())

  override fun deserialize(decoder: Decoder): AddressInputSettingsDto {
    // The int locals start at 0. A missing element therefore reaches the constructor as 0, and
    // only its clear bit distinguishes it from a real 0.
    var startCharacter: Int = 0
    var bounceTime: Int = 0
    var characterStep: Int = 0
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    loop@ while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          startCharacter = input.decodeIntElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          bounceTime = input.decodeIntElement(descriptor, 1)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          characterStep = input.decodeIntElement(descriptor, 2)
          // Element 2 sets bit value 4. For example, if only bounceTime and characterStep are
          // read, the mask is 2 or 4, which is 6, and startCharacter is passed as 0.
          bitMask0 = bitMask0 or 4
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // The argument order here must match the constructor's parameter order; the mask always comes
    // first.
    return AddressInputSettingsDto(bitMask0, startCharacter, bounceTime, characterStep)
  }

  override fun serialize(encoder: Encoder, value: AddressInputSettingsDto) {
    val output = encoder.beginStructure(this.descriptor)
    // All three ints are written every time, with no default check.
    output.encodeIntElement(descriptor, 0, value.startCharacter)
    output.encodeIntElement(descriptor, 1, value.bounceTime)
    output.encodeIntElement(descriptor, 2, value.characterStep)
    output.endStructure(this.descriptor)
  }
}
