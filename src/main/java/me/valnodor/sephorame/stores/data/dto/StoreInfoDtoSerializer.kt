/*
 * Maps StoreInfoDto to and from a structure of five nullable string elements: title, subtitle,
 * imageSrc, backgroundColor and textColor. All five are declared optional, and serialize leaves
 * out any null one unless the encoder asks for defaults. deserialize reads whatever subset
 * arrives, in any order, and notes each element in a bit mask. It then builds StoreInfoDto from
 * the mask and the collected values, so an element never seen reaches the constructor as null.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object `StoreInfoDto$$serializer` : GeneratedSerializer<StoreInfoDto> {
  /**
   * Unlike the other DTO serializers here, every element is added with isOptional true, so input
   * with none of the five keys still decodes.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.stores.data.dto.StoreInfoDto", this, 5).apply {
          addElement("title", true)
          addElement("subtitle", true)
          addElement("imageSrc", true)
          addElement("backgroundColor", true)
          addElement("textColor", true)
      }
  override fun serialize(encoder: Encoder, value: StoreInfoDto) {
    val output = encoder.beginStructure(descriptor)
    val compositeOutput: CompositeEncoder = output
    // shouldEncodeElementDefault reports whether the format wants values written even when they
    // hold their default. When it is false, a null title is omitted rather than written as an
    // explicit null.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(),
          value.title)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(),
          value.subtitle)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.imageSrc != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(),
          value.imageSrc)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.backgroundColor != null)
        {
      compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(),
          value.backgroundColor)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.textColor != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(),
          value.textColor)
    }
    compositeOutput.endStructure(descriptor)

  }
  /**
   * Entry n serves element n of the descriptor, so this array must follow the addElement order;
   * each entry is wrapped in nullable because every field accepts null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable)

  override fun deserialize(decoder: Decoder): StoreInfoDto {
    val output: Any?
    var inputType0: String? = null
    var inputType1: String? = null
    var inputType2: String? = null
    var inputType3: String? = null
    var inputType4: String? = null
    val title: String?
    val subtitle: String?
    val imageSrc: String?
    val backgroundColor: String?
    val textColor: String?
    // bit n is set once element n has been read
    var i = 0
    val input = decoder.beginStructure(descriptor)
    var loop = true
    while(loop) {
      // Elements may come in any order; an index outside 0..4 raises UnknownFieldException instead
      // of being skipped.
      when(val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> loop = false
        0 -> {
          // The value held so far is passed as previousValue; a repeated key is decoded again, and
          // the last result is the one kept.
          inputType0 = input.decodeNullableSerializableElement(descriptor, 0,
            String.serializer(), inputType0)
          i = i or 0b1
        }
        1 -> {
          inputType1 = input.decodeNullableSerializableElement(descriptor, 1,
            String.serializer(), inputType1)
          i = i or 0b10
        }
        2 -> {
          inputType2 = input.decodeNullableSerializableElement(descriptor, 2,
            String.serializer(), inputType2)
          i = i or 0b100
        }
        3 -> {
          inputType3 = input.decodeNullableSerializableElement(descriptor, 3,
            String.serializer(), inputType3)
          i = i or 0b1000
        }
        4 -> {
          inputType4 = input.decodeNullableSerializableElement(descriptor, 4,
            String.serializer(), inputType4)
          i = i or 0b10000
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // Closes the structure opened by beginStructure once DECODE_DONE is seen; the slots are copied
    // into the named values only after this.
    input.endStructure(descriptor)
    title = inputType0
    subtitle = inputType1
    imageSrc = inputType2
    backgroundColor = inputType3
    textColor = inputType4
    // Example: input with only title and textColor gives i = 0b10001 (17), and subtitle, imageSrc
    // and backgroundColor go to the constructor as null.
    output = StoreInfoDto(i,title,subtitle,imageSrc,backgroundColor,textColor,)
    return output
  }
}
