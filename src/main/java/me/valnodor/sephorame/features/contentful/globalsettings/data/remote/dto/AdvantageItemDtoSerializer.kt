/*
 * Converts AdvantageItemDto to and from a structure with two optional, nullable elements: a title
 * string and a nested image handled by the RegistrationImageDto serializer. Decoding fills locals
 * in whatever order elements arrive and marks each one read in a mask before calling the
 * AdvantageItemDto constructor. Encoding omits any element whose value is null, unless the encoder
 * reports through shouldEncodeElementDefault that such elements should be written.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.AdvantageItemDto
import dto.RegistrationImageDto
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
public object `AdvantageItemDto$$serializer` : GeneratedSerializer<AdvantageItemDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.AdvantageItemDto", this, 2).apply {
    // Both elements are marked optional (true), which tells the format that either one may be
    // absent.
    this.addElement("title", true)
    this.addElement("image", true)
  }

  /**
   * The image entry is the RegistrationImageDto serializer wrapped as nullable, so the input may
   * hold either a nested image object or null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
                  `RegistrationImageDto$$serializer`.nullable)

  override fun deserialize(decoder: Decoder): AdvantageItemDto {
    var title: String? = null
    var image: RegistrationImageDto? = null
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    loop@ while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          title = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          // The nested image is decoded by its own serializer, with any image already read passed
          // in as the previous value.
          image = input.decodeNullableSerializableElement(descriptor, 1, `RegistrationImageDto$$serializer`, image)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // For example, when only image is present, the mask is 2 and title stays null.
    return AdvantageItemDto(bitMask0, title, image)
  }

  override fun serialize(encoder: Encoder, value: AdvantageItemDto) {
    val output = encoder.beginStructure(this.descriptor)
    // A non-null title is always written. A null title is written only if
    // shouldEncodeElementDefault returns true for index 0.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
      output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.title)
    }
    // The same rule applies to image at index 1, so an item with neither value can encode as an
    // empty structure.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.image != null) {
      output.encodeNullableSerializableElement(this.descriptor, 1, `RegistrationImageDto$$serializer`, value.image)
    }
    output.endStructure(this.descriptor)
  }
}
