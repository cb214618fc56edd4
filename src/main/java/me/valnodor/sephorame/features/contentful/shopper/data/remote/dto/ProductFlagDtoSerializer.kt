/*
 * Converts ProductFlagDto to and from a format as a structure of three optional, nullable strings:
 * text1, backgroundaoc and textcoloraoc. Serialization skips null fields unless the encoder asks
 * for defaults. Deserialization reads the fields in any order, sets one bit per index read in a
 * mask, and passes the values and the mask to the constructor.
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
import shopperdto.ProductFlagDto

@Deprecated("Generated serializer")
object `ProductFlagDto$$serializer` : GeneratedSerializer<ProductFlagDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.ProductFlagDto",
      this, 3).apply {
    addElement("text1", true)
    addElement("backgroundaoc", true)
    addElement("textcoloraoc", true)
  }

  override fun serialize(encoder: Encoder, `value`: ProductFlagDto) {
    val output = encoder.beginStructure(descriptor)
    // Each check writes the field only when it is non-null or the encoder wants defaults. An
    // all-null flag therefore encodes as an empty structure when defaults are off.
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.text1 != null) {
      output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.text1)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.backgroundaoc != null) {
      output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), `value`.backgroundaoc)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || `value`.textcoloraoc != null) {
      output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), `value`.textcoloraoc)
    }
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      String.serializer().nullable, String.serializer().nullable)

  override fun deserialize(decoder: Decoder): ProductFlagDto {
    var seen1 = 0
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    val input = decoder.beginStructure(descriptor)
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break
        // Each previous local is passed back in, so a repeated key is decoded against the value
        // already read.
        0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
        1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
        2 -> local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
        else -> throw UnknownFieldException(index)
      }
      // With text1 and textcoloraoc present, seen1 becomes 1 or 4 = 5; a key outside 0 to 2 has
      // already thrown above.
      seen1 = seen1 or (1 shl index)
    }
    input.endStructure(descriptor)
    // The mask is the second argument here, between text1 and backgroundaoc, following the
    // constructor's parameter order rather than element order.
    return ProductFlagDto(local0, seen1, local1, local2)
  }
}
