/*
 * Converts SamplesDto to and from two elements: an integer count and a list of SampleItemDto hits.
 * count is written by calling n with index 0 and the descriptor. hits goes through entry 1 of
 * SamplesDto.lazySerializers, which childSerializers also returns for that index. deserialize sets
 * bit 0x1 for count and 0x2 for hits, then passes the mask first to the constructor.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Re.SerialDescriptor
import Se.Decoder
import Te.GeneratedSerializer
import Te.IntSerializer
import Te.PluginGeneratedSerialDescriptor
import Ve.y_2
import model.SampleItemDto
import model.SamplesDto

object `SamplesDto$$serializer` : GeneratedSerializer<SamplesDto> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.SamplesDto",
    this, 2).apply {
      addElement("count", false)
      addElement("hits", false)
    }

  override fun serialize(encoder: y_2, value: SamplesDto) {
    val lazySerializers = SamplesDto.lazySerializers

    with(encoder.beginStructure(descriptor)) {
      n(0, value.count, descriptor)
      encodeSerializableElement(descriptor, 1, lazySerializers[1].value, value.hits)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val lazySerializers = SamplesDto.lazySerializers

    return arrayOf(
      IntSerializer,
      lazySerializers[1].value)
  }

  override fun deserialize(decoder: Decoder): SamplesDto = with(decoder.beginStructure(descriptor)) {
    val lazySerializers = SamplesDto.lazySerializers

    // bit mask of the elements that were present in the input
    var seen = 0
    // count starts at 0, so input without it yields count 0 with bit 0x1 clear. hits stays null in
    // the same case.
    var count = 0
    var hits: List<SampleItemDto>? = null

    while (true) { when (val index = decodeElementIndex(descriptor)) {
      -1 -> break // this means that all elements have been fully deserialized.
      0 -> { count = decodeIntElement(descriptor, index); seen = seen or 0x1 }

      // count and hits are decoded independently, and nothing here compares count with the list
      // size. If index 1 repeats, the new result replaces hits.
      1 -> { hits = decodeSerializableElement(descriptor, index,
        lazySerializers[1].value, hits); seen = seen or 0x2 }

      else ->  throw UnknownFieldException(index)
    } }

    endStructure(descriptor)
    SamplesDto(seen, count, hits)
  }
}
