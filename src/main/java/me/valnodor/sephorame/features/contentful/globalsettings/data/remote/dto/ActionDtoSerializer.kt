/*
 * Converts ActionDto to and from a structure with a single string element, label, which is never
 * null. Decoding reads label into a nullable local and records its presence in bit 0 of a mask,
 * then passes both to the ActionDto constructor. Encoding writes label unconditionally.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.ActionDto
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
public object `ActionDto$$serializer` : GeneratedSerializer<ActionDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.ActionDto", this, 1).apply {
    this.addElement("label", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

  override fun deserialize(decoder: Decoder): ActionDto {
    // This stays null when the input has no label element. In that case the mask stays 0 and the
    // constructor receives 0 and null.
    var label: String? = null
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    loop@ while (true) {
      val idx = input.decodeElementIndex(descriptor)
      // Index 0 is the only known element. Any other index the decoder returns, apart from
      // DECODE_DONE, throws UnknownFieldException.
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          label = input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    return ActionDto(bitMask0, label)
  }

  override fun serialize(encoder: Encoder, value: ActionDto) {
    val output = encoder.beginStructure(this.descriptor)
    // value.label is written without any null or default check, so it always appears in the
    // output.
    output.encodeStringElement(this.descriptor, 0, value.label)
    output.endStructure(this.descriptor)
  }
}
