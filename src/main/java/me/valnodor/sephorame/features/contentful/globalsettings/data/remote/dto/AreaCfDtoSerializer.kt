/*
 * Converts AreaCfDto to and from a structure with three required elements: name, code and a nested
 * location handled by the LocationDto serializer. Decoding reads each element into a nullable
 * local, sets one bit per element read, and passes the mask together with the locals to the
 * AreaCfDto constructor. Encoding writes all three elements without null or default checks, in
 * index order 0 to 2.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.AreaCfDto
import dto.LocationDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
public object `AreaCfDto$$serializer` : GeneratedSerializer<AreaCfDto> {
  /**
   * All three elements are marked non-optional, and their child serializers are not nullable.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.AreaCfDto", this, 3).apply {
    this.addElement("name", false)
    this.addElement("code", false)
    this.addElement("location", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      String.serializer(), `LocationDto$$serializer`)

  override fun deserialize(decoder: Decoder): AreaCfDto {
    // The locals are nullable only so that they can represent a missing element. The mask records
    // which elements were actually read.
    var name: String? = null
    var code: String? = null
    var location: LocationDto? = null
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    loop@ while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          name = input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          code = input.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          // location is decoded as a nested structure, with any location already read passed in as
          // the previous value.
          location = input.decodeSerializableElement(descriptor, 2, `LocationDto$$serializer`, location)
          bitMask0 = bitMask0 or 4
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // Reading all three elements gives a mask of 1 or 2 or 4, which is 7. Missing code would leave
    // the mask at 5 and code null.
    return AreaCfDto(bitMask0, name, code, location)
  }

  override fun serialize(encoder: Encoder, value: AreaCfDto) {
    val output = encoder.beginStructure(this.descriptor)
    // name and code use encodeStringElement, which accepts only a non-null String.
    output.encodeStringElement(this.descriptor, 0, value.name)
    output.encodeStringElement(this.descriptor, 1, value.code)
    // The nested location is written through the LocationDto serializer as element 2.
    output.encodeSerializableElement(this.descriptor, 2, `LocationDto$$serializer`, value.location)
    output.endStructure(this.descriptor)
  }
}
