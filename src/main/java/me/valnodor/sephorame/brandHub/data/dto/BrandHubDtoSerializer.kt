/*
 * Converts BrandHubDto to and from any kotlinx.serialization format as a structure with three
 * elements: id, body and an optional title. The descriptor fixes each element's name, its index
 * and whether it may be absent. serialize writes the elements by those indices. deserialize reads
 * them back in whatever order the input gives and records each one in a bit mask. In both
 * directions, body goes through the serializer kept at slot 1 of BrandHubDto.childSerializers.
 */
package me.valnodor.sephorame.brandHub.data.dto

import brandhub.BrandHubDto
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `BrandHubDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<BrandHubDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brandHub.data.dto.BrandHubDto", `BrandHubDto$$serializer`, 3).apply {
    addElement("id", false)
    addElement("body", false)
    // Only title is marked optional, so input without it still decodes, while id and body are
    // flagged as required.
    addElement("title", true)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BrandHubDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    output.encodeSerializableElement(descriptor, 1, BrandHubDto.childSerializers[1].value, value.body)
    // A null title is written only when the format asks for default values to be encoded;
    // otherwise its key is left out of the output.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.title != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.title)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer(),
    BrandHubDto.childSerializers[1].value,
    String.serializer().nullable,
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BrandHubDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var id: kotlin.String? = null
    var body: kotlin.collections.List<*>? = null
    var title: kotlin.String? = null
    var reading = true
    while(reading) {
      // Indices follow the addElement order above. A repeated key is decoded again and sets the
      // same bit, so the mask does not change.
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          id = input.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          body = input.decodeSerializableElement(descriptor, 1, BrandHubDto.childSerializers[1].value, body) as kotlin.collections.List<*>
          seen = seen or 2
        }
        2 -> {
          title = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
          seen = seen or 4
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: input with id and body but no title gives seen = 1 or 2 = 3, and title stays null.
    return BrandHubDto(
      seen1 = seen,
      id = id,
      title = title,
      body = body
    )
  }
}
