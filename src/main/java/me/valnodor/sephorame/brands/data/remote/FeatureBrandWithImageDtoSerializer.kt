/*
 * Converts FeatureBrandWithImageDto to and from two required nested objects, brand and image. Both
 * when writing and when reading, each nested object is handed to the FeatureBrandDto or
 * BrandImageDto serializer in this package. Renaming elements in those serializers therefore
 * changes what this type reads and writes. Reading stores each decoded object and sets its bit in
 * a mask passed to the constructor as seen1.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.BrandImageDto
import brands.FeatureBrandDto
import brands.FeatureBrandWithImageDto

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `FeatureBrandWithImageDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<FeatureBrandWithImageDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.FeatureBrandWithImageDto", `FeatureBrandWithImageDto$$serializer`, 2).apply {
    addElement("brand", false)
    addElement("image", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: FeatureBrandWithImageDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeSerializableElement(descriptor, 0, `FeatureBrandDto$$serializer`, value.brand)
    output.encodeSerializableElement(descriptor, 1, `BrandImageDto$$serializer`, value.image)
    output.endStructure(descriptor)
  }

  /**
   * These are listed in the descriptor's index order, brand first and then image.
   */
  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    `FeatureBrandDto$$serializer`,
    `BrandImageDto$$serializer`,
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): FeatureBrandWithImageDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var brand: FeatureBrandDto? = null
    var image: BrandImageDto? = null
    var reading = true
    while(reading) {
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          // No cast is needed here, since the nested serializers are typed to FeatureBrandDto and
          // BrandImageDto.
          brand = input.decodeSerializableElement(descriptor, 0, `FeatureBrandDto$$serializer`, brand)
          seen = seen or 1
        }
        1 -> {
          image = input.decodeSerializableElement(descriptor, 1, `BrandImageDto$$serializer`, image)
          seen = seen or 2
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Example: input with only image gives seen = 2, and brand stays null.
    return FeatureBrandWithImageDto(
      seen1 = seen,
      brand = brand,
      image = image
    )
  }
}
