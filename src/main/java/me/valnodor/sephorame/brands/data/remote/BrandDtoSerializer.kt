/*
 * Reads and writes BrandDto as four elements: id, name and url, which are required strings, and
 * c_brandFlags, an optional nullable list. The key on the wire is c_brandFlags, but it is stored
 * in the brandFlags property, so the key and the Kotlin name differ. deserialize loops over
 * element indices until the decoder reports the end. It stores each value in a local and records
 * it in a bit mask, which goes to the BrandDto constructor as seen1.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.BrandDto
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `BrandDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<BrandDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.BrandDto", `BrandDto$$serializer`, 4).apply {
    addElement("id", false)
    addElement("name", false)
    addElement("url", false)
    addElement("c_brandFlags", true)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BrandDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    output.encodeStringElement(descriptor, 1, value.name)
    output.encodeStringElement(descriptor, 2, value.url)
    // The flag list goes through the serializer at slot 3 of BrandDto.childSerializers. A null
    // list is skipped unless defaults are to be encoded.
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.brandFlags != null) output.encodeNullableSerializableElement(descriptor, 3, BrandDto.childSerializers[3].value, value.brandFlags)
    output.endStructure(descriptor)
  }

  /**
   * Element serializers are listed in descriptor index order. The list serializer is wrapped as
   * nullable because c_brandFlags may hold null.
   */
  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    BrandDto.childSerializers[3].value.nullable,
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BrandDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var id: kotlin.String? = null
    var name: kotlin.String? = null
    var url: kotlin.String? = null
    var brandFlags: kotlin.collections.List<*>? = null
    var reading = true
    while(reading) {
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          id = input.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          name = input.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          url = input.decodeStringElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          // The cast is to a nullable list because an explicit null is accepted for this element.
          brandFlags = input.decodeNullableSerializableElement(descriptor, 3, BrandDto.childSerializers[3].value, brandFlags) as kotlin.collections.List<*>?
          seen = seen or 8
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: all four keys present gives seen = 1 + 2 + 4 + 8 = 15, and a payload without
    // c_brandFlags gives 7.
    return BrandDto(
      seen1 = seen,
      id = id,
      name = name,
      url = url,
      brandFlags = brandFlags
    )
  }
}
