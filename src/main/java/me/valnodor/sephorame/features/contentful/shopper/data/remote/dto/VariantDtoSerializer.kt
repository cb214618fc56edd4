/*
 * Converts VariantDto, a product ID and an orderable flag, to and from a format. Both elements are
 * marked as not optional and are always written. Decoding reads them in any order, marks each one
 * in a bit mask, and passes the mask to the constructor.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException is internal to kotlinx.serialization and only meant for generated serializers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.features.contentful.shopper.data.remote.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import shopperdto.VariantDto

@Deprecated("Generated serializer")
object `VariantDto$$serializer` : GeneratedSerializer<VariantDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.VariantDto",
      this, 2).apply {
    addElement("productId", false)
    addElement("orderable", false)
  }

  override fun serialize(encoder: Encoder, `value`: VariantDto) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, `value`.productId)
    output.encodeBooleanElement(descriptor, 1, `value`.orderable)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Boolean.serializer())

  override fun deserialize(decoder: Decoder): VariantDto {
    var seen1 = 0
    var local0: String? = null
    // orderable starts as false, so a missing element leaves false with bit 1 clear. The mask, not
    // this value, shows whether the element was read.
    var local1 = false
    val input = decoder.beginStructure(descriptor)
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break
        0 -> local0 = input.decodeStringElement(descriptor, 0)
        1 -> local1 = input.decodeBooleanElement(descriptor, 1)
        else -> throw UnknownFieldException(index)
      }
      seen1 = seen1 or (1 shl index)
    }
    input.endStructure(descriptor)
    // The arguments go mask, orderable, productId, which is the reverse of element order, to match
    // the constructor.
    return VariantDto(seen1, local1, local0)
  }
}
