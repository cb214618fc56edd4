/*
 * Maps BrandFlagDto to and from a structure whose three elements, id, text and priority, are all
 * optional and nullable. serialize writes only the non-null elements unless the format asks for
 * defaults, so a flag with every field null becomes an empty structure. deserialize accepts the
 * elements in any order, and any key may be missing, null or repeated. Each key present sets one
 * bit in the mask that is passed to the constructor as seen1.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.BrandFlagDto
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `BrandFlagDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<BrandFlagDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.BrandFlagDto", `BrandFlagDto$$serializer`, 3).apply {
    addElement("id", true)
    addElement("text", true)
    addElement("priority", true)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BrandFlagDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.text != null) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.text)
    // priority is the only non-string element here, so it goes through the Int serializer.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.priority != null) output.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.priority)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer().nullable,
    Int.serializer().nullable,
  )

  /**
   * An empty structure ends the loop at once, leaving seen at 0 and all three locals null.
   */
  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BrandFlagDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var id: kotlin.String? = null
    var text: kotlin.String? = null
    var priority: kotlin.Int? = null
    var reading = true
    while(reading) {
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          // Each branch ORs in its own bit, so key order does not matter: text then id gives 2,
          // then 3.
          id = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
          seen = seen or 1
        }
        1 -> {
          text = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), text)
          seen = seen or 2
        }
        2 -> {
          priority = input.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), priority)
          seen = seen or 4
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: input with text and priority but no id gives seen = 2 or 4 = 6, and id stays null.
    return BrandFlagDto(
      seen1 = seen,
      id = id,
      text = text,
      priority = priority
    )
  }
}
