/*
 * Converts SampleBrandDto to and from a two-element structure: a nullable id and a name string.
 * Both elements are added with false, and serialize writes both on every call, including id when
 * it is null. deserialize tracks which of the two arrived in bits 0x1 and 0x2 and passes that
 * mask, with the values, to the constructor.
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

object `SampleBrandDto$$serializer` : GeneratedSerializer<SampleBrandDto> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.SampleBrandDto",
    this, 2).apply {
      addElement("id", false)
      addElement("name", false)
    }

  override fun serialize(encoder: y_2, value: SampleBrandDto) {

    with(encoder.beginStructure(descriptor)) {
      // id goes through the nullable element call, so a null id is encoded as null rather than
      // skipped.
      encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
      encodeStringElement(descriptor, 1, value.name)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      StringSerializer.nullable,
      StringSerializer)

  override fun deserialize(decoder: Decoder): SampleBrandDto = with(decoder.beginStructure(descriptor)) {

    // bit mask of the elements that were present in the input
    var seen = 0
    var id: String? = null
    var name: String? = null

    while (true) { when (val index = decodeElementIndex(descriptor)) {
      -1 -> break // this means that all elements have been fully deserialized.
      0 -> { id = decodeNullableSerializableElement(descriptor, index,
        StringSerializer, id); seen = seen or 0x1 }

      // If the input never contains name, the local stays null and bit 0x2 stays clear. For
      // example, input with only id gives seen = 0x1.
      1 -> { name = decodeStringElement(descriptor, index); seen = seen or 0x2 }

      else ->  throw UnknownFieldException(index)
    } }

    endStructure(descriptor)
    SampleBrandDto(seen, id, name)
  }
}
