/*
 * Converts ProductItemDto, an external ID paired with an optional ProductDataDto, to and from a
 * format. The nested data element is handed to the ProductDataDto serializer in both directions,
 * so the whole product tree is written or read inside this structure. Both elements are optional
 * and nullable. Absent ones stay null, and their bits stay unset in the mask given to the
 * constructor.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException is internal to kotlinx.serialization and only meant for generated serializers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.features.contentful.shopper.data.remote.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import shopperdto.ProductDataDto
import shopperdto.ProductItemDto

@Deprecated("Generated serializer")
object `ProductItemDto$$serializer` : GeneratedSerializer<ProductItemDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.ProductItemDto",
      this, 2).apply {
    addElement("externalID", true)
    addElement("data", true)
  }

  override fun serialize(encoder: Encoder, `value`: ProductItemDto) {
    val output = encoder.beginStructure(descriptor)
    // Null fields are omitted unless the encoder requests defaults, so a null data drops the whole
    // nested product from the output.
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.externalID != null) {
      output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.externalID)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.data != null) {
      output.encodeNullableSerializableElement(descriptor, 1, `ProductDataDto$$serializer`, `value`.data)
    }
    output.endStructure(descriptor)
  }

  /**
   * The order must match the descriptor: the string serializer at 0 and the product serializer at
   * 1.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      `ProductDataDto$$serializer`.nullable)

  override fun deserialize(decoder: Decoder): ProductItemDto {
    var seen1 = 0
    var local0: String? = null
    var local1: ProductDataDto? = null
    val input = decoder.beginStructure(descriptor)
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break
        0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
        // Index 1 decodes a complete ProductDataDto structure, with its own element loop, before
        // this loop continues.
        1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, `ProductDataDto$$serializer`, local1)
        else -> throw UnknownFieldException(index)
      }
      // Only bits 0 and 1 can be set, so seen1 ranges from 0 to 3.
      seen1 = seen1 or (1 shl index)
    }
    input.endStructure(descriptor)
    return ProductItemDto(seen1, local0, local1)
  }
}
