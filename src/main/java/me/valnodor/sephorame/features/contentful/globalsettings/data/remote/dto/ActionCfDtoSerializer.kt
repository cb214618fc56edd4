/*
 * Converts ActionCfDto to and from any kotlinx.serialization format as a structure with two
 * elements, label and url, each a string that may be null. The descriptor fixes the element names
 * and their order. Both deserialize and serialize address elements by that index, so each branch
 * index must match the addElement order. Decoding gathers whatever elements arrive into locals
 * plus a presence mask, then passes all of them to the ActionCfDto constructor. Encoding writes
 * both elements every time, even when they are null.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.ActionCfDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
public object `ActionCfDto$$serializer` : GeneratedSerializer<ActionCfDto> {
  /**
   * Element 0 is label and element 1 is url. The second addElement argument, false, marks neither
   * element as optional in the descriptor.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.ActionCfDto", this, 2).apply {
    this.addElement("label", false)
    this.addElement("url", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(String.serializer().nullable, String.serializer().nullable)

  override fun deserialize(decoder: Decoder): ActionCfDto {
    var label: String? = null
    var url: String? = null
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    // Elements are read in whatever order the input supplies them, until the decoder reports
    // DECODE_DONE. If a key repeats, the later value replaces the earlier one and the same bit is
    // set again.
    loop@ while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          // The current label is passed in as the previous value, so a format that merges repeated
          // elements can build on it.
          label = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), label)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          url = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), url)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // With only label present the mask is 1 and url stays null. With both present the mask is 3.
    return ActionCfDto(bitMask0, label, url)
  }

  override fun serialize(encoder: Encoder, value: ActionCfDto) {
    val output = encoder.beginStructure(this.descriptor)
    // No shouldEncodeElementDefault check guards these writes, so a null label or url is written
    // out explicitly.
    output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.label)
    output.encodeNullableSerializableElement(this.descriptor, 1, String.serializer(), value.url)
    output.endStructure(this.descriptor)
  }
}
