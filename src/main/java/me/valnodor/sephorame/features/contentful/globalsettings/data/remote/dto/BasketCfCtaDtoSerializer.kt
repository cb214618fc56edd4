/*
 * Converts BasketCfCtaDto to and from a structure with two optional, nullable strings, label and
 * url. Elements are addressed by index 0 and 1 in the descriptor, the decode loop and the encoder.
 * Decoding records each element read in a mask and passes the mask with both values to the
 * BasketCfCtaDto constructor. Encoding skips a null element unless shouldEncodeElementDefault
 * returns true for it.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.BasketCfCtaDto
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
public object `BasketCfCtaDto$$serializer` : GeneratedSerializer<BasketCfCtaDto> {
  /**
   * This has the same element names as the ActionCfDto serializer, but here both elements are
   * marked optional (true).
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.BasketCfCtaDto", this, 2).apply {
    this.addElement("label", true)
    this.addElement("url", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      String.serializer().nullable)

  override fun deserialize(decoder: Decoder): BasketCfCtaDto {
    // Both locals start as null. A missing element is passed to the constructor as null with its
    // bit clear.
    var label: String? = null
    var url: String? = null
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    loop@ while (true) {
      // Elements may arrive in any order. A repeated key overwrites the earlier value and sets the
      // same bit again.
      val idx = input.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          label = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), label)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          // url takes bit value 2. For example, input with only url yields mask 2 and a null
          // label.
          url = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), url)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // With both elements read, the mask is 3.
    return BasketCfCtaDto(bitMask0, label, url)
  }

  override fun serialize(encoder: Encoder, value: BasketCfCtaDto) {
    val output = encoder.beginStructure(this.descriptor)
    // A null label is dropped from the output unless the encoder requests defaults for index 0.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.label != null) {
      output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.label)
    }
    // The same rule applies to url at index 1, so a CTA with neither value can encode as an empty
    // structure.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
      output.encodeNullableSerializableElement(this.descriptor, 1, String.serializer(), value.url)
    }
    output.endStructure(this.descriptor)
  }
}
