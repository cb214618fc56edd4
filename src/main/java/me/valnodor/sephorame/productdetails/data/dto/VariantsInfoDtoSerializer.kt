// The plugin's descriptor and unknown-field exception are library-internal types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.VariantsInfoDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

/**
 * Maps VariantsInfoDto to and from a structure of eleven keyed elements. The descriptor, the
 * encoder and the decoder below all use the same element indices, so index 7 is images and index
 * 10 is c_responsibleBeauty in every method.
 */
@Deprecated("Generated serializer")
object VariantsInfoDtoSerializer : GeneratedSerializer<VariantsInfoDto> {
  /**
   * The element names are the keys that are read and written, so the property productId travels as
   * product_id. The count 11 must equal the number of addElement calls. This object is passed in
   * so the descriptor can take its element descriptors from childSerializers.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.VariantsInfoDto",
      VariantsInfoDtoSerializer, 11).apply {
    // The second argument marks whether an element may be absent. Indices 0 to 2 must be present
    // on input, while indices 3 to 10 may be missing.
    addElement("product_id", false)
    addElement("swatchImage", false)
    addElement("c_variation_attribute_name", false)
    addElement("c_salesPrice", true)
    addElement("c_actualDiscount", true)
    addElement("c_price", true)
    addElement("c_variationTemplate", true)
    addElement("images", true)
    addElement("c_variant_name", true)
    addElement("c_loyaltyPointPotentiallyGained", true)
    addElement("c_responsibleBeauty", true)
  }

  /**
   * The three required strings are written every time. Each optional element is written only when
   * it is non-null or when the encoder asks for defaults. For example, a value with price 12.5 and
   * every other optional null writes product_id, swatchImage, c_variation_attribute_name and
   * c_price, and no keys for the null fields.
   */
  public override fun serialize(encoder: Encoder, `value`: VariantsInfoDto) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.productId)
    output.encodeStringElement(descriptor, 1, value.swatchImage)
    output.encodeStringElement(descriptor, 2, value.variationAttributeName)
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.salesPrice != null) {
      output.encodeNullableSerializableElement(descriptor, 3, Double.serializer(), value.salesPrice)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.actualDiscount != null) {
      output.encodeNullableSerializableElement(descriptor, 4, Double.serializer(), value.actualDiscount)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.price != null) {
      output.encodeNullableSerializableElement(descriptor, 5, Double.serializer(), value.price)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.variationTemplate != null) {
      output.encodeNullableSerializableElement(descriptor, 6, String.serializer(),
          value.variationTemplate)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.images != null) {
      // The list serializer comes from VariantsInfoDto.lazySerializers at the matching index and
      // is resolved through its value. That entry must be non-null, or the double-bang throws.
      output.encodeNullableSerializableElement(descriptor, 7,
          VariantsInfoDto.lazySerializers[7]!!.value as KSerializer<List<Any>>, value.images)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.variantName != null) {
      output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.variantName)
    }
    if (output.shouldEncodeElementDefault(descriptor, 9) ||
        value.loyaltyPointPotentiallyGained != null) {
      output.encodeNullableSerializableElement(descriptor, 9, Double.serializer(),
          value.loyaltyPointPotentiallyGained)
    }
    if (output.shouldEncodeElementDefault(descriptor, 10) || value.responsibleBeauty != null) {
      output.encodeNullableSerializableElement(descriptor, 10,
          VariantsInfoDto.lazySerializers[10]!!.value as KSerializer<List<Any>>, value.responsibleBeauty)
    }
    // endStructure comes after every element write so the format can close the object it opened in
    // beginStructure.
    output.endStructure(descriptor)
  }

  /**
   * The entries follow the descriptor indices. Optional elements get the nullable wrapper so an
   * explicit null is accepted, while indices 0 to 2 stay non-null strings.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    val arr = VariantsInfoDto.lazySerializers
    return arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Double.serializer().nullable,
        Double.serializer().nullable,
        Double.serializer().nullable,
        String.serializer().nullable,
        (arr[7]!!.value as KSerializer<List<Any>>).nullable,
        String.serializer().nullable,
        Double.serializer().nullable,
        (arr[10]!!.value as KSerializer<List<Any>>).nullable,
    )
  }

  public override fun deserialize(decoder: Decoder): VariantsInfoDto {
    val arr = VariantsInfoDto.lazySerializers
    val input = decoder.beginStructure(descriptor)
    // Every local starts as null, the required ones included. Whether a field actually arrived is
    // recorded only in bitMask_, not in these values.
    var product_id: String? = null
    var swatchImage: String? = null
    var c_variation_attribute_name: String? = null
    var c_salesPrice: Double? = null
    var c_actualDiscount: Double? = null
    var c_price: Double? = null
    var c_variationTemplate: String? = null
    var images: List<Any>? = null
    var c_variant_name: String? = null
    var c_loyaltyPointPotentiallyGained: Double? = null
    var c_responsibleBeauty: List<Any>? = null
    // Bit n is set when element n is read. For example, reading product_id and images gives 1 or
    // 128 = 129, and reading all eleven elements gives 2047.
    var bitMask_ = 0
    var shouldDecode_ = true
    while (shouldDecode_) {
      // Indices come back in input order, not descriptor order, so the when must accept any index
      // on any pass.
      val index_ = input.decodeElementIndex(descriptor)
      // -1 ends the loop, and any other index outside 0..10 throws UnknownFieldException. Whether
      // an unrecognised key reaches this point at all depends on the decoder.
      when(index_) {
        0 -> {
          product_id = input.decodeStringElement(descriptor, 0)
          bitMask_ = bitMask_ or 1
        }
        1 -> {
          swatchImage = input.decodeStringElement(descriptor, 1)
          bitMask_ = bitMask_ or 2
        }
        2 -> {
          c_variation_attribute_name = input.decodeStringElement(descriptor, 2)
          bitMask_ = bitMask_ or 4
        }
        3 -> {
          // The value held so far is passed in as the previous value, so a repeated key is decoded
          // with that value in hand. A decoded null still sets the bit, which keeps an explicit
          // null distinct from an absent key.
          c_salesPrice = input.decodeNullableSerializableElement(descriptor, 3, Double.serializer(),
              c_salesPrice)
          bitMask_ = bitMask_ or 8
        }
        4 -> {
          c_actualDiscount = input.decodeNullableSerializableElement(descriptor, 4, Double.serializer(),
              c_actualDiscount)
          bitMask_ = bitMask_ or 16
        }
        5 -> {
          c_price = input.decodeNullableSerializableElement(descriptor, 5, Double.serializer(),
              c_price)
          bitMask_ = bitMask_ or 32
        }
        6 -> {
          c_variationTemplate = input.decodeNullableSerializableElement(descriptor, 6,
              String.serializer(), c_variationTemplate)
          bitMask_ = bitMask_ or 64
        }
        7 -> {
          images = input.decodeNullableSerializableElement(descriptor, 7,
              arr[7]!!.value as KSerializer<List<Any>>, images)
          bitMask_ = bitMask_ or 128
        }
        8 -> {
          c_variant_name = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(),
              c_variant_name)
          bitMask_ = bitMask_ or 256
        }
        9 -> {
          c_loyaltyPointPotentiallyGained = input.decodeNullableSerializableElement(descriptor, 9,
              Double.serializer(), c_loyaltyPointPotentiallyGained)
          bitMask_ = bitMask_ or 512
        }
        10 -> {
          c_responsibleBeauty = input.decodeNullableSerializableElement(descriptor, 10,
              arr[10]!!.value as KSerializer<List<Any>>, c_responsibleBeauty)
          bitMask_ = bitMask_ or 1024
        }
        -1 -> {
          shouldDecode_ = false
        }
        else -> throw UnknownFieldException(index_)
      }
    }
    // The structure is closed before the constructor runs, so any missing-field failure the
    // constructor raises comes after the whole object has been consumed.
    input.endStructure(descriptor)
    // The seen-fields mask lets the constructor check required fields and apply defaults.
    return VariantsInfoDto(
        bitMask_,
        product_id,
        swatchImage,
        c_variation_attribute_name,
        c_salesPrice,
        c_actualDiscount,
        c_price,
        c_variationTemplate,
        images,
        c_variant_name,
        c_loyaltyPointPotentiallyGained,
        c_responsibleBeauty)
  }
}
