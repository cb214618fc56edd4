/*
 * Converts ProductRecommendationBody to and from a format as five elements that the descriptor
 * marks as not optional: three non-null strings, a nullable list of product IDs and a nullable
 * iID. Every element is written on each call, nulls included, with no default check.
 * Deserialization collects whatever elements appear and tracks them in a bit mask. It passes the
 * mask to the constructor, which can then tell which elements were absent.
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

@Deprecated("Generated serializer")
object `ProductRecommendationBody$$serializer` : GeneratedSerializer<ProductRecommendationBody> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.ProductRecommendationBody",
      this, 5).apply {
    addElement("sessionId", false)
    addElement("pageId", false)
    addElement("spaceId", false)
    addElement("productIds", false)
    addElement("iID", false)
  }

  override fun serialize(encoder: Encoder, `value`: ProductRecommendationBody) {
    val output = encoder.beginStructure(descriptor)
    // sessionId, pageId and spaceId are non-null strings written directly. productIds and iID are
    // written even when null, because nothing here checks for defaults.
    output.encodeStringElement(descriptor, 0, `value`.sessionId)
    output.encodeStringElement(descriptor, 1, `value`.pageId)
    output.encodeStringElement(descriptor, 2, `value`.spaceId)
    // The list serializer is read from ProductRecommendationBody.childSerializers at index 3 with
    // an unchecked cast, so that entry must stay a List<String> serializer.
    output.encodeNullableSerializableElement(descriptor, 3,
        ProductRecommendationBody.childSerializers[3].value as KSerializer<List<String>>,
        `value`.productIds)
    output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), `value`.iID)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(),
      String.serializer(), (ProductRecommendationBody.childSerializers[3].value as KSerializer<Any>).nullable,
      String.serializer().nullable)

  override fun deserialize(decoder: Decoder): ProductRecommendationBody {
    var seen1 = 0
    // The three string locals start as null even though the fields are non-null. A string stays
    // null only if its element never appears, which the mask records.
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: List<String>? = null
    var local4: String? = null
    val input = decoder.beginStructure(descriptor)
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break
        0 -> local0 = input.decodeStringElement(descriptor, 0)
        1 -> local1 = input.decodeStringElement(descriptor, 1)
        2 -> local2 = input.decodeStringElement(descriptor, 2)
        3 -> local3 = input.decodeNullableSerializableElement(descriptor, 3,
            ProductRecommendationBody.childSerializers[3].value as KSerializer<List<String>>, local3)
        4 -> local4 = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), local4)
        else -> throw UnknownFieldException(index)
      }
      seen1 = seen1 or (1 shl index)
    }
    input.endStructure(descriptor)
    // iID (local4) is passed before productIds (local3), following the constructor's parameter
    // order and not element index order.
    return ProductRecommendationBody(seen1, local0, local1, local2, local4, local3)
  }
}
