/*
 * Converts ProductDataDto to and from any kotlinx.serialization format as a structure of 16
 * elements, all optional and all nullable. The descriptor fixes each element's name and index, and
 * serialize, childSerializers and deserialize all address elements by those same indices, so the
 * three must be changed together. Serialization writes a field only when it is non-null or the
 * encoder asks for defaults. Deserialization reads elements in whatever order the decoder yields
 * them, records each index it sees in a bit mask, and passes the mask with the values to the
 * ProductDataDto constructor. Images, brands, flags and variants go through their own serializers.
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
import shopperdto.BrandDto
import shopperdto.BrandDtoSerializer
import shopperdto.ImageDto
import shopperdto.ProductDataDto
import shopperdto.ProductFlagDto
import shopperdto.VariantDto

@Deprecated("Generated serializer")
object `ProductDataDto$$serializer` : GeneratedSerializer<ProductDataDto> {
  /**
   * Elements are added in index order 0 to 15, and the count 16 above must equal the number of
   * addElement calls. The true flag marks each element as optional, so a format may omit any key;
   * the deserializer then leaves that local null and its bit unset.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.shopper.data.remote.dto.ProductDataDto",
      this, 16).apply {
    addElement("id", true)
    addElement("name", true)
    addElement("image", true)
    addElement("currency", true)
    addElement("c_price", true)
    addElement("c_salesPrice", true)
    addElement("c_bvRatingRange", true)
    addElement("c_bvAverageRating", true)
    addElement("c_bvReviewCount", true)
    addElement("c_productFlags", true)
    addElement("c_variantsCount", true)
    addElement("c_variationTemplate", true)
    addElement("c_brand", true)
    addElement("variants", true)
    addElement("c_default_variant_id", true)
    addElement("c_responsibleBeauty", true)
  }

  /**
   * Elements are written in ascending index order, between beginStructure and endStructure.
   */
  override fun serialize(encoder: Encoder, `value`: ProductDataDto) {
    val output = encoder.beginStructure(descriptor)
    // A null field is written only if the encoder reports that defaults should be encoded; a
    // non-null field is always written. For example, with a name but a null id, only element 1 is
    // emitted unless defaults are requested.
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.id != null) {
      output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.id)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.name != null) {
      output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), `value`.name)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || `value`.image != null) {
      output.encodeNullableSerializableElement(descriptor, 2, `ImageDto$$serializer`, `value`.image)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || `value`.currency != null) {
      output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), `value`.currency)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || `value`.c_price != null) {
      output.encodeNullableSerializableElement(descriptor, 4, Double.serializer(), `value`.c_price)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || `value`.c_salesPrice != null) {
      output.encodeNullableSerializableElement(descriptor, 5, Double.serializer(), `value`.c_salesPrice)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || `value`.c_bvRatingRange != null) {
      output.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), `value`.c_bvRatingRange)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || `value`.c_bvAverageRating != null) {
      output.encodeNullableSerializableElement(descriptor, 7, Float.serializer(), `value`.c_bvAverageRating)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || `value`.c_bvReviewCount != null) {
      output.encodeNullableSerializableElement(descriptor, 8, Long.serializer(), `value`.c_bvReviewCount)
    }
    if (output.shouldEncodeElementDefault(descriptor, 9) || `value`.c_productFlags != null) {
      // Elements 9, 13 and 15 are lists whose serializers are read from
      // ProductDataDto.childSerializers at the same index. The cast is unchecked, so that entry
      // must stay a serializer for the matching list type, or the mismatch shows only at run time.
      output.encodeNullableSerializableElement(descriptor, 9,
          ProductDataDto.childSerializers[9].value as KSerializer<List<ProductFlagDto>>, `value`.c_productFlags)
    }
    if (output.shouldEncodeElementDefault(descriptor, 10) || `value`.c_variantsCount != null) {
      output.encodeNullableSerializableElement(descriptor, 10, Int.serializer(), `value`.c_variantsCount)
    }
    if (output.shouldEncodeElementDefault(descriptor, 11) || `value`.c_variationTemplate != null) {
      output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), `value`.c_variationTemplate)
    }
    if (output.shouldEncodeElementDefault(descriptor, 12) || `value`.c_brand != null) {
      // The brand uses BrandDtoSerializer, and the same serializer must be used at index 12 in
      // deserialize and childSerializers.
      output.encodeNullableSerializableElement(descriptor, 12, BrandDtoSerializer, `value`.c_brand)
    }
    if (output.shouldEncodeElementDefault(descriptor, 13) || `value`.variants != null) {
      output.encodeNullableSerializableElement(descriptor, 13,
          ProductDataDto.childSerializers[13].value as KSerializer<List<VariantDto>>, `value`.variants)
    }
    if (output.shouldEncodeElementDefault(descriptor, 14) || `value`.c_default_variant_id != null) {
      output.encodeNullableSerializableElement(descriptor, 14, String.serializer(), `value`.c_default_variant_id)
    }
    if (output.shouldEncodeElementDefault(descriptor, 15) || `value`.c_responsibleBeauty != null) {
      output.encodeNullableSerializableElement(descriptor, 15,
          ProductDataDto.childSerializers[15].value as KSerializer<List<String>>, `value`.c_responsibleBeauty)
    }
    output.endStructure(descriptor)
  }

  /**
   * Returns the serializer for each element in index order, each wrapped as nullable to match the
   * nullable fields. The descriptor above was built with this object and takes its element types
   * from this array.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      String.serializer().nullable, `ImageDto$$serializer`.nullable, String.serializer().nullable,
      Double.serializer().nullable, Double.serializer().nullable, Int.serializer().nullable,
      Float.serializer().nullable, Long.serializer().nullable,
      (ProductDataDto.childSerializers[9].value as KSerializer<Any>).nullable, Int.serializer().nullable,
      String.serializer().nullable, BrandDtoSerializer.nullable,
      (ProductDataDto.childSerializers[13].value as KSerializer<Any>).nullable, String.serializer().nullable,
      (ProductDataDto.childSerializers[15].value as KSerializer<Any>).nullable)

  override fun deserialize(decoder: Decoder): ProductDataDto {
    // Bit i of seen1 is set once element i has been read, and sixteen elements fit in an Int.
    var seen1 = 0
    var local0: String? = null
    var local1: String? = null
    var local2: ImageDto? = null
    var local3: String? = null
    var local4: Double? = null
    var local5: Double? = null
    var local6: Int? = null
    var local7: Float? = null
    var local8: Long? = null
    var local9: List<ProductFlagDto>? = null
    var local10: Int? = null
    var local11: String? = null
    var local12: BrandDto? = null
    var local13: List<VariantDto>? = null
    var local14: String? = null
    var local15: List<String>? = null
    val input = decoder.beginStructure(descriptor)
    while (true) {
      // decodeElementIndex returns -1 when the structure is finished. Otherwise it returns the
      // index of the next element in input order, which need not be ascending.
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break
        // The current local is passed as the previous value. A decoder that reports the same index
        // twice can then merge with or replace the earlier result instead of starting from null.
        0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
        1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
        2 -> local2 = input.decodeNullableSerializableElement(descriptor, 2, `ImageDto$$serializer`, local2)
        3 -> local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
        4 -> local4 = input.decodeNullableSerializableElement(descriptor, 4, Double.serializer(), local4)
        5 -> local5 = input.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), local5)
        6 -> local6 = input.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), local6)
        7 -> local7 = input.decodeNullableSerializableElement(descriptor, 7, Float.serializer(), local7)
        8 -> local8 = input.decodeNullableSerializableElement(descriptor, 8, Long.serializer(), local8)
        9 -> local9 = input.decodeNullableSerializableElement(descriptor, 9,
            ProductDataDto.childSerializers[9].value as KSerializer<List<ProductFlagDto>>, local9)
        10 -> local10 = input.decodeNullableSerializableElement(descriptor, 10, Int.serializer(), local10)
        11 -> local11 = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), local11)
        12 -> local12 = input.decodeNullableSerializableElement(descriptor, 12, BrandDtoSerializer, local12)
        13 -> local13 = input.decodeNullableSerializableElement(descriptor, 13,
            ProductDataDto.childSerializers[13].value as KSerializer<List<VariantDto>>, local13)
        14 -> local14 = input.decodeNullableSerializableElement(descriptor, 14, String.serializer(), local14)
        15 -> local15 = input.decodeNullableSerializableElement(descriptor, 15,
            ProductDataDto.childSerializers[15].value as KSerializer<List<String>>, local15)
        else -> throw UnknownFieldException(index)
      }
      // Example: reading id (0), c_price (4) and c_brand (12) gives seen1 = 1 + 16 + 4096 = 4113.
      seen1 = seen1 or (1 shl index)
    }
    input.endStructure(descriptor)
    // The mask comes first and the values follow in element index order; locals for absent
    // elements are still null.
    return ProductDataDto(seen1, local0, local1, local2, local3, local4, local5, local6, local7,
        local8, local9, local10, local11, local12, local13, local14, local15)
  }
}
