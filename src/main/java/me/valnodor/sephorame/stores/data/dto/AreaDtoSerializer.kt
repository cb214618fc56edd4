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
 * Maps AreaDto to a structure of two strings, name and code, plus a nested location object handled
 * by LocationDto's serializer.
 */
public object `AreaDto$$serializer` : GeneratedSerializer<AreaDto> {
  /**
   * All three elements are required. Indexes follow addElement order, so location is index 2 for
   * both writing and reading.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.stores.data.dto.AreaDto", this, 3).apply {
          addElement("name", false)
          addElement("code", false)
          addElement("location", false)
       }

  public override fun serialize(encoder: Encoder, `value`: AreaDto): Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.name)
    output.encodeStringElement(descriptor, 1, value.code)
    // Delegates the nested object to LocationDto's serializer, which opens its own inner structure
    // inside this one.
    output.encodeSerializableElement(descriptor, 2, `LocationDto$$serializer`, value.location)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): AreaDto {
    var bitMask0 = 0
    var name: String? = null
    var code: String? = null
    // Starts null and stays null, with bit 0x4 clear, if the input has no location element.
    var location: LocationDto? = null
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
          // The location read so far is passed as the previous value, for formats that merge a
          // repeated element with the earlier one.
          location = input.decodeSerializableElement(descriptor, 2, `LocationDto$$serializer`,
              location) as LocationDto?
          bitMask0 = bitMask0 or 0x4
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // Example: name and code present with location missing gives mask 0x3, with location null.
    return AreaDto(bitMask0, name, code, location)
  }

  /**
   * The third entry is LocationDto's serializer, so the descriptor's child at index 2 describes
   * the nested object.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
      StringSerializer, `LocationDto$$serializer`)
}
