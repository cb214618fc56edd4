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
 * Maps ExceptionalDateDto to a structure of two required string elements, day and month. Both are
 * kept as text rather than numbers.
 */
public object `ExceptionalDateDto$$serializer` : GeneratedSerializer<ExceptionalDateDto> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.stores.data.dto.ExceptionalDateDto", this, 2).apply {
          // Index 0 is day and index 1 is month. serialize, deserialize and childSerializers all
          // follow this order.
          addElement("day", false)
          addElement("month", false)
       }

  public override fun serialize(encoder: Encoder, `value`: ExceptionalDateDto): Unit {
    val output = encoder.beginStructure(descriptor)
    // Writes day and then month by index. Reading does not depend on this order, because
    // deserialize dispatches on each returned index.
    output.encodeStringElement(descriptor, 0, value.day)
    output.encodeStringElement(descriptor, 1, value.month)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExceptionalDateDto {
    var bitMask0 = 0
    var day: String? = null
    var month: String? = null
    val input = decoder.beginStructure(descriptor)
    inputLoop@while (true) {
      // Loops until DECODE_DONE. Any index other than 0 or 1 throws UnknownFieldException.
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          day = input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          month = input.decodeStringElement(descriptor, 1)
          // Bit 0x2 marks month as read. For example, input with only day yields mask 0x1 and
          // month null.
          bitMask0 = bitMask0 or 0x2
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    return ExceptionalDateDto(bitMask0, day, month)
  }

  /**
   * Two StringSerializer entries, one per element, in index order.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
      StringSerializer)
}
