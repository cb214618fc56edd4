/*
 * Converts BrandsListingDto to and from a three-element structure: an optional nullable id and two
 * required lists, brands and body. Both lists are written and read through the serializers held at
 * slots 1 and 2 of BrandsListingDto.childSerializers. deserialize loops until the decoder signals
 * the end, storing each value and setting one bit per element. That mask is passed to the
 * constructor as seen1.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.BrandsListingDto
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `BrandsListingDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<BrandsListingDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.BrandsListingDto", `BrandsListingDto$$serializer`, 3).apply {
    // Only id is optional, so a listing without an id still decodes.
    addElement("id", true)
    addElement("brands", false)
    addElement("body", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BrandsListingDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    // A null id is left out unless the format is set to encode defaults.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
    output.encodeSerializableElement(descriptor, 1, BrandsListingDto.childSerializers[1].value, value.brands)
    output.encodeSerializableElement(descriptor, 2, BrandsListingDto.childSerializers[2].value, value.body)
    output.endStructure(descriptor)
  }

  /**
   * These are kept in the same order as the descriptor, and only the id slot is wrapped as
   * nullable.
   */
  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    BrandsListingDto.childSerializers[1].value,
    BrandsListingDto.childSerializers[2].value,
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BrandsListingDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var id: kotlin.String? = null
    var brands: kotlin.collections.List<*>? = null
    var body: kotlin.collections.List<*>? = null
    var reading = true
    while(reading) {
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          id = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
          seen = seen or 1
        }
        1 -> {
          // The result is cast to a non-null list, since brands is not a nullable element.
          brands = input.decodeSerializableElement(descriptor, 1, BrandsListingDto.childSerializers[1].value, brands) as kotlin.collections.List<*>
          seen = seen or 2
        }
        2 -> {
          body = input.decodeSerializableElement(descriptor, 2, BrandsListingDto.childSerializers[2].value, body) as kotlin.collections.List<*>
          seen = seen or 4
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: brands and body without id gives seen = 2 or 4 = 6.
    return BrandsListingDto(
      seen1 = seen,
      id = id,
      brands = brands,
      body = body
    )
  }
}
