/*
 * Converts SampleImageDto to and from a structure with one string element, dis_base_url, which
 * serialize always writes. deserialize reads indices until -1 and rejects any other index with
 * UnknownFieldException. It then passes a presence flag and the value to the constructor.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Re.SerialDescriptor
import Se.Decoder
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import model.SampleImageDto

object `SampleImageDto$$serializer` : GeneratedSerializer<SampleImageDto> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.SampleImageDto",
    this, 1).apply {
      addElement("dis_base_url", false)
    }

  override fun serialize(encoder: y_2, value: SampleImageDto) {

    with(encoder.beginStructure(descriptor)) {
      encodeStringElement(descriptor, 0, value.dis_base_url)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(StringSerializer)

  override fun deserialize(decoder: Decoder): SampleImageDto = with(decoder.beginStructure(descriptor)) {

    // bit mask of the elements that were present in the input
    var seen = 0
    var dis_base_url: String? = null

    while (true) { when (val index = decodeElementIndex(descriptor)) {
      -1 -> break // this means that all elements have been fully deserialized.
      // With only one element, assigning 1 gives the same mask as seen or 0x1. Input without
      // dis_base_url leaves seen at 0 and the local null.
      0 -> { dis_base_url = decodeStringElement(descriptor, index); seen = 1 }

      else ->  throw UnknownFieldException(index)
    } }

    endStructure(descriptor)
    SampleImageDto(seen, dis_base_url)
  }
}
