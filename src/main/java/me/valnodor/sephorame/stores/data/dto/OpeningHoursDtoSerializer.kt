/*
 * Converts OpeningHoursDto to and from any kotlinx.serialization format as a structure of four
 * TimeDto elements, each handled by `TimeDto$$serializer`. The descriptor fixes the element names
 * and their indexes 0 to 3, and serialize, deserialize and childSerializers all rely on those same
 * indexes. Writing emits all four elements in index order. Reading accepts them in whatever order
 * the decoder reports, records which ones arrived in an Int bit mask, and hands that mask with the
 * values to the OpeningHoursDto constructor.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object `OpeningHoursDto$$serializer` : GeneratedSerializer<OpeningHoursDto> {
  /**
   * All four elements are added with isOptional false, so none has a default for the format to
   * fall back on; the order of the addElement calls sets each name's index.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.stores.data.dto.OpeningHoursDto", this, 4)
      .apply {
          addElement("startTime1", false)
          addElement("endTime1", false)
          addElement("startTime2", false)
          addElement("endTime2", false)
      }
  override fun serialize(encoder: Encoder, value: OpeningHoursDto) {
    val output = encoder.beginStructure(descriptor)
    val compositeOutput: CompositeEncoder = output
    compositeOutput.encodeSerializableElement(descriptor, 0,
      `TimeDto$$serializer`, value.startTime1)
    compositeOutput.encodeSerializableElement(descriptor, 1,
      `TimeDto$$serializer`, value.endTime1)
    compositeOutput.encodeSerializableElement(descriptor, 2,
      `TimeDto$$serializer`, value.startTime2)
    compositeOutput.encodeSerializableElement(descriptor, 3,
      `TimeDto$$serializer`, value.endTime2)
    compositeOutput.endStructure(descriptor)

  }
  /**
   * Entry n serves descriptor element n, so this array must follow the addElement order; none is
   * wrapped in nullable because the fields are written as plain TimeDto values.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(`TimeDto$$serializer`,
    `TimeDto$$serializer`,
    `TimeDto$$serializer`,
    `TimeDto$$serializer`)

  override fun deserialize(decoder: Decoder): OpeningHoursDto {
    val output: Any?
    var inputType0: TimeDto? = null
    var inputType1: TimeDto? = null
    var inputType2: TimeDto? = null
    var inputType3: TimeDto? = null
    val startTime1: TimeDto?
    val endTime1: TimeDto?
    val startTime2: TimeDto?
    val endTime2: TimeDto?
    // bit n is set once element n has been read
    var i = 0
    val input = decoder.beginStructure(descriptor)
    var loop = true
    while(loop) {
      // Indexes arrive in input order, not descriptor order, so each branch fills its own slot;
      // any index outside 0..3 raises UnknownFieldException.
      when(val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> loop = false
        0 -> {
          inputType0 = input.decodeSerializableElement(descriptor, 0,
            `TimeDto$$serializer`, inputType0)
          i = i or 0b1
        }
        1 -> {
          inputType1 = input.decodeSerializableElement(descriptor, 1,
            `TimeDto$$serializer`, inputType1)
          i = i or 0b10
        }
        2 -> {
          inputType2 = input.decodeSerializableElement(descriptor, 2,
            `TimeDto$$serializer`, inputType2)
          i = i or 0b100
        }
        3 -> {
          inputType3 = input.decodeSerializableElement(descriptor, 3,
            `TimeDto$$serializer`, inputType3)
          i = i or 0b1000
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    startTime1 = inputType0
    endTime1 = inputType1
    startTime2 = inputType2
    endTime2 = inputType3
    // Example: if only startTime1 and endTime2 were read, i is 0b1001 (9), and endTime1 and
    // startTime2 reach the constructor as null.
    output = OpeningHoursDto(
          i,startTime1,endTime1,startTime2,endTime2,)

    return output
  }
}
