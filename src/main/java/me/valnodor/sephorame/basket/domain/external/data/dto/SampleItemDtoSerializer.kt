/*
 * Converts SampleItemDto to and from four elements: the id and c_displayName strings, an optional
 * nested SampleBrandDto and an image list. The brand is handled by SampleBrandDto$$serializer. The
 * list goes through entry 3 of SampleItemDto.lazySerializers, the same entry childSerializers
 * reports for that index. Only c_brand, the single element added with true, can be left out on
 * write. Decoding collects the present elements in a four-bit mask that is passed to the
 * constructor.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import model.SampleBrandDto
import model.SampleImageDto
import model.SampleItemDto

object `SampleItemDto$$serializer` : GeneratedSerializer<SampleItemDto> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.SampleItemDto",
    this, 4).apply {
      addElement("id", false)
      addElement("c_displayName", false)
      addElement("c_brand", true)
      addElement("image", false)
    }

  override fun serialize(encoder: y_2, value: SampleItemDto) {
    val lazySerializers = SampleItemDto.lazySerializers

    with(encoder.beginStructure(descriptor)) {
      encodeStringElement(descriptor, 0, value.id)
      encodeStringElement(descriptor, 1, value.c_displayName)

      // c_brand is written when z(descriptor) is true or it is non-null; otherwise it is absent
      // from the output.
      if (z(descriptor) || value.c_brand != null)
        encodeNullableSerializableElement(descriptor, 2, `SampleBrandDto$$serializer`, value.c_brand)

      // image is written unconditionally, through the non-nullable element call.
      encodeSerializableElement(descriptor, 3, lazySerializers[3].value, value.image)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val lazySerializers = SampleItemDto.lazySerializers

    // Order must match descriptor indices 0 to 3, with the nullable brand serializer at position
    // 2.
    return arrayOf(
      StringSerializer,
      StringSerializer,
      `SampleBrandDto$$serializer`.nullable,
      lazySerializers[3].value)
  }

  override fun deserialize(decoder: Decoder): SampleItemDto = with(decoder.beginStructure(descriptor)) {
    val lazySerializers = SampleItemDto.lazySerializers

    // bit mask of the elements that were present in the input
    var seen = 0
    var id: String? = null
    var c_displayName: String? = null
    var c_brand: SampleBrandDto? = null
    var image: List<SampleImageDto>? = null

    while (true) { when (val index = decodeElementIndex(descriptor)) {
      -1 -> break // this means that all elements have been fully deserialized.
      0 -> { id = decodeStringElement(descriptor, index); seen = seen or 0x1 }
      1 -> { c_displayName = decodeStringElement(descriptor, index); seen = seen or 0x2 }
      // If the c_brand index repeats, this case runs again with the current c_brand handed in. The
      // result replaces it, and bit 0x4 stays set.
      2 -> { c_brand = decodeNullableSerializableElement(descriptor, index,
        `SampleBrandDto$$serializer`, c_brand); seen = seen or 0x4 }

      3 -> { image = decodeSerializableElement(descriptor, index,
        lazySerializers[3].value, image); seen = seen or 0x8 }

      else ->  throw UnknownFieldException(index)
    } }

    endStructure(descriptor)
    // Example: input with id, c_displayName and image but no brand gives seen = 0x1 or 0x2 or 0x8
    // = 0xB, with c_brand still null.
    SampleItemDto(seen, id, c_displayName, c_brand, image)
  }
}
