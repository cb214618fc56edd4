// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.stores.data.dto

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
 * Maps CityDto to a structure of name, code, a nested location and a list of areas. The list
 * element uses the serializer held in CityDto's childSerializers rather than one built here.
 */
public object `CityDto$$serializer` : GeneratedSerializer<CityDto> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.stores.data.dto.CityDto", this, 4).apply {
          // There are four required elements, at indexes 0 to 3 in this order. Index 3, for areas,
          // is the position used to look up its serializer below.
          addElement("name", false)
          addElement("code", false)
          addElement("location", false)
          addElement("areas", false)
       }

  public override fun serialize(encoder: Encoder, `value`: CityDto): Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.name)
    output.encodeStringElement(descriptor, 1, value.code)
    output.encodeSerializableElement(descriptor, 2, `LocationDto$$serializer`, value.location)
    // The entry at index 3 is typed loosely, so it is cast to a serializer of List<AreaDto> for
    // writing. The cast is unchecked and relies on that entry really handling this list type.
    output.encodeSerializableElement(descriptor, 3,
        CityDto.childSerializers[3].value as KSerializer<List<AreaDto>>, value.areas)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): CityDto {
    var bitMask0 = 0
    var name: String? = null
    var code: String? = null
    var location: LocationDto? = null
    // Starts null. If areas is absent, the constructor receives null with bit 0x8 clear.
    var areas: List<AreaDto>? = null
    val input = decoder.beginStructure(descriptor)
    inputLoop@while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          name = input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          code = input.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          location = input.decodeSerializableElement(descriptor, 2, `LocationDto$$serializer`,
              location) as LocationDto?
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          // Reading uses the same CityDto entry as writing, so both sides agree on the list
          // format. The areas read so far are passed as the previous value, for formats that merge
          // a repeated element.
          areas = input.decodeSerializableElement(descriptor, 3,
              CityDto.childSerializers[3].value, areas) as List<AreaDto>?
          bitMask0 = bitMask0 or 0x8
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // All four elements present gives mask 0xF. A city with no areas key gives 0x7.
    return CityDto(bitMask0, name, code, location, areas)
  }

  /**
   * Reuses the same entry for index 3, so the descriptor's child for areas matches what serialize
   * and deserialize use.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
      StringSerializer, `LocationDto$$serializer`, CityDto.childSerializers[3].value)
}
