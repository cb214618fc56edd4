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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps LocationDto to a structure of two required double elements, lat and lon. The AreaDto and
 * CityDto serializers use this object for their nested location.
 */
public object `LocationDto$$serializer` : GeneratedSerializer<LocationDto> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.stores.data.dto.LocationDto", this, 2).apply {
          // lat is index 0 and lon is index 1, matching the order of writes, the bit positions and
          // childSerializers.
          addElement("lat", false)
          addElement("lon", false)
       }

  public override fun serialize(encoder: Encoder, `value`: LocationDto): Unit {
    val output = encoder.beginStructure(descriptor)
    // Writes lat and then lon as doubles inside one structure, which the enclosing serializer
    // opens as a nested element.
    output.encodeDoubleElement(descriptor, 0, value.lat)
    output.encodeDoubleElement(descriptor, 1, value.lon)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): LocationDto {
    var bitMask0 = 0
    // 0.0 is a placeholder, not a default. A real coordinate of 0.0 and a missing one are told
    // apart only by the mask bits.
    var lat: Double = 0.0
    var lon: Double = 0.0
    val input = decoder.beginStructure(descriptor)
    inputLoop@while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          lat = input.decodeDoubleElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          lon = input.decodeDoubleElement(descriptor, 1)
          // Example: lat read and lon absent gives mask 0x1, with lon still 0.0.
          bitMask0 = bitMask0 or 0x2
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    return LocationDto(bitMask0, lat, lon)
  }

  /**
   * Two DoubleSerializer entries, one per element, in index order.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(DoubleSerializer,
      DoubleSerializer)
}
