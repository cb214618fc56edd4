/*
 * Serializes CarouselDto as three required elements: the id and title strings and a brands list.
 * In both directions, the brands list is handled by the serializer at slot 2 of
 * CarouselDto.childSerializers, while the strings use the built-in String serializer. Reading
 * accepts keys in any order and tracks which ones were seen in a bit mask, which is handed to the
 * constructor as seen1.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.CarouselDto
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `CarouselDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<CarouselDto> {
  /**
   * The element count of 3 must match the number of addElement calls, and none of the elements is
   * marked optional.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.CarouselDto", `CarouselDto$$serializer`, 3).apply {
    addElement("id", false)
    addElement("title", false)
    addElement("brands", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: CarouselDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    output.encodeStringElement(descriptor, 1, value.title)
    output.encodeSerializableElement(descriptor, 2, CarouselDto.childSerializers[2].value, value.brands)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    CarouselDto.childSerializers[2].value,
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): CarouselDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var id: kotlin.String? = null
    var title: kotlin.String? = null
    var brands: kotlin.collections.List<*>? = null
    var reading = true
    while(reading) {
      // Only indices 0 to 2 are handled; any other index the decoder produces throws
      // UnknownFieldException.
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          id = input.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          title = input.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          brands = input.decodeSerializableElement(descriptor, 2, CarouselDto.childSerializers[2].value, brands) as kotlin.collections.List<*>
          seen = seen or 4
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: a carousel missing title gives seen = 1 or 4 = 5, and title stays null.
    return CarouselDto(
      seen1 = seen,
      id = id,
      title = title,
      brands = brands
    )
  }
}
