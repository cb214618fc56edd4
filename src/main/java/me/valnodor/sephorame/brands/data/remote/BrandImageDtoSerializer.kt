/*
 * Reads and writes BrandImageDto as a pair of required strings, alt and src. Both are always
 * written, in index order. Reading collects them in any order into nullable locals, plus a bit
 * mask that goes to the constructor as seen1.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.BrandImageDto
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `BrandImageDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<BrandImageDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.BrandImageDto", `BrandImageDto$$serializer`, 2).apply {
    // Neither element is marked optional, so the descriptor reports both as required to the
    // format.
    addElement("alt", false)
    addElement("src", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BrandImageDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.alt)
    output.encodeStringElement(descriptor, 1, value.src)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BrandImageDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var alt: kotlin.String? = null
    var src: kotlin.String? = null
    var reading = true
    while(reading) {
      // decodeElementIndex yields 0 for alt and 1 for src, following the addElement order above.
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          alt = input.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          src = input.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: only src present gives seen = 2 with alt null, and both present gives 3.
    return BrandImageDto(
      seen1 = seen,
      alt = alt,
      src = src
    )
  }
}
