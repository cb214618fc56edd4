/*
 * Reads and writes FeatureBrandDto as a structure with a single required string element, id.
 * serialize writes id at index 0 between beginStructure and endStructure. deserialize loops until
 * the decoder reports the end and records whether id appeared.
 */
package me.valnodor.sephorame.brands.data.remote

import brands.FeatureBrandDto
import kotlinx.serialization.builtins.serializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object `FeatureBrandDto$$serializer` : kotlinx.serialization.internal.GeneratedSerializer<FeatureBrandDto> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("me.valnodor.sephorame.brands.data.remote.FeatureBrandDto", `FeatureBrandDto$$serializer`, 1).apply {
    addElement("id", false)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: FeatureBrandDto): kotlin.Unit {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
    String.serializer(),
  )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): FeatureBrandDto {
    val input = decoder.beginStructure(descriptor)
    // bit mask of the elements decoded so far
    var seen = 0
    var id: kotlin.String? = null
    var reading = true
    while(reading) {
      when(val index = input.decodeElementIndex(descriptor)) {
        kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          id = input.decodeStringElement(descriptor, 0)
          // Plain assignment has the same effect as OR here because 1 is the only bit, and a
          // repeated id leaves it at 1.
          seen = 1
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // seen is 1 when id was read. For an empty structure it is 0 and id stays null.
    return FeatureBrandDto(
      seen1 = seen,
      id = id
    )
  }
}
