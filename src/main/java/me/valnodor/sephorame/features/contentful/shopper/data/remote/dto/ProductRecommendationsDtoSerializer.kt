/*
 * Converts ProductRecommendationsDto, a user ID plus a list of ProductRecommendationBody blocks,
 * to and from a format. Both elements are optional and nullable, so on encode each one is skipped
 * when null unless defaults are requested. The blocks list serializer is taken from
 * ProductRecommendationsDto.childSerializers at index 1 and used the same way in serialize,
 * childSerializers and deserialize.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException is internal to kotlinx.serialization and only meant for generated serializers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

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
import shopperdto.ProductRecommendationBody
import shopperdto.ProductRecommendationsDto

@Deprecated("Generated serializer")
object `ProductRecommendationsDto$$serializer` : GeneratedSerializer<ProductRecommendationsDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.ProductRecommendationsDto",
      this, 2).apply {
    addElement("userId", true)
    addElement("blocks", true)
  }

  override fun serialize(encoder: Encoder, `value`: ProductRecommendationsDto) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.userId != null) {
      output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.userId)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.blocks != null) {
      output.encodeNullableSerializableElement(descriptor, 1,
          ProductRecommendationsDto.childSerializers[1].value as KSerializer<List<ProductRecommendationBody>>,
          `value`.blocks)
    }
    output.endStructure(descriptor)
  }

  /**
   * The index order here must match the descriptor, with userId at 0 and blocks at 1.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      (ProductRecommendationsDto.childSerializers[1].value as KSerializer<Any>).nullable)

  override fun deserialize(decoder: Decoder): ProductRecommendationsDto {
    var seen1 = 0
    var local0: String? = null
    var local1: List<ProductRecommendationBody>? = null
    val input = decoder.beginStructure(descriptor)
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break
        0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
        1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1,
            ProductRecommendationsDto.childSerializers[1].value as KSerializer<List<ProductRecommendationBody>>,
            local1)
        else -> throw UnknownFieldException(index)
      }
      // With only blocks present, seen1 ends as 2; with both elements present, it ends as 3.
      seen1 = seen1 or (1 shl index)
    }
    input.endStructure(descriptor)
    // The mask is the last argument, after userId and blocks, matching the constructor's parameter
    // order.
    return ProductRecommendationsDto(local0, local1, seen1)
  }
}
