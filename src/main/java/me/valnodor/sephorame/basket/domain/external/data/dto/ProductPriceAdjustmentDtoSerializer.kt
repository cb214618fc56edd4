/*
 * Maps ProductPriceAdjustmentData to and from a ten-element structure in which every element is
 * optional and nullable. The first element, appliedDiscount, is nested and delegates to
 * ProductAppliedDiscountDtoSerializer. The other nine are strings, booleans or a double handled by
 * the built-in serializers. serialize writes only the non-null values unless the format asks for
 * defaults. deserialize accepts elements in any order and builds a bit mask of the ones it saw. It
 * then passes that mask and the collected values to the data constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.ExperimentalSerializationApi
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
import model.ProductAppliedDiscountData
import model.ProductPriceAdjustmentData

@Deprecated("")
public object ProductPriceAdjustmentDtoSerializer : GeneratedSerializer<ProductPriceAdjustmentData> {
  /**
   * Indices 0 to 9 follow the addElement order. serialize, childSerializers and the deserialize
   * branches all rely on that order. Every flag is true, so input that contains none of these
   * elements is still accepted.
   */
  override val descriptor: SerialDescriptor = run {
        val result = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ProductPriceAdjustmentDto", ProductPriceAdjustmentDtoSerializer, 10)
        result.addElement("appliedDiscount", true)
        result.addElement("couponCode", true)
        result.addElement("creationDate", true)
        result.addElement("custom", true)
        result.addElement("itemText", true)
        result.addElement("lastModified", true)
        result.addElement("manual", true)
        result.addElement("price", true)
        result.addElement("priceAdjustmentId", true)
        result.addElement("promotionId", true)
        return@run result
    }

  public override
      fun serialize(encoder: Encoder, value: ProductPriceAdjustmentData){
          val output = encoder.beginStructure(descriptor)
          if (output.shouldEncodeElementDefault(descriptor, 0) || value.appliedDiscount != null)
            // appliedDiscount is written through ProductAppliedDiscountDtoSerializer, which
            // appears inside this structure as a nested structure.
            output.encodeNullableSerializableElement(descriptor, 0, ProductAppliedDiscountDtoSerializer, value.appliedDiscount)
          // Every element follows the same rule: a null value is omitted unless the format asks
          // for defaults. An adjustment with only price set therefore yields a single element.
          if (output.shouldEncodeElementDefault(descriptor, 1) || value.couponCode != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.couponCode)
          if (output.shouldEncodeElementDefault(descriptor, 2) || value.creationDate != null)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.creationDate)
          if (output.shouldEncodeElementDefault(descriptor, 3) || value.custom != null)
            output.encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), value.custom)
          if (output.shouldEncodeElementDefault(descriptor, 4) || value.itemText != null)
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.itemText)
          if (output.shouldEncodeElementDefault(descriptor, 5) || value.lastModified != null)
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.lastModified)
          if (output.shouldEncodeElementDefault(descriptor, 6) || value.manual != null)
            output.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), value.manual)
          if (output.shouldEncodeElementDefault(descriptor, 7) || value.price != null)
            output.encodeNullableSerializableElement(descriptor, 7, Double.serializer(), value.price)
          if (output.shouldEncodeElementDefault(descriptor, 8) || value.priceAdjustmentId != null)
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.priceAdjustmentId)
          if (output.shouldEncodeElementDefault(descriptor, 9) || value.promotionId != null)
            output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.promotionId)
          output.endStructure(descriptor)
      }

  /**
   * Entry i must describe element i. Every entry is nullable, which matches the nullable fields
   * written by serialize.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(
            ProductAppliedDiscountDtoSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Double.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable)
            }
  public override 
      fun deserialize(decoder: Decoder): ProductPriceAdjustmentData {
          val input = decoder.beginStructure(descriptor)
          // Every value begins as null, so an element missing from the input reaches the
          // constructor as null with its mask bit clear.
          var appliedDiscount: ProductAppliedDiscountData? = null
          var couponCode: String? = null
          var creationDate: String? = null
          var custom: Boolean? = null
          var itemText: String? = null
          var lastModified: String? = null
          var manual: Boolean? = null
          var price: Double? = null
          var priceAdjustmentId: String? = null
          var promotionId: String? = null
          // Element i sets bit 1 shl i. For input containing couponCode and price the mask is 0x2
          // or 0x80 = 0x82. The last element, promotionId, uses 0x200.
          var mask0 = 0
                      var cont = true
                while(cont)
                {
                    val index = input.decodeElementIndex(descriptor)
                    // The decoder returns -1 when the structure has no elements left.
                    if(index == -1) {
                        cont = false
                        continue
                    }
                    when(index)
                    {
                        0 -> {
                            // A nested appliedDiscount is decoded by
                            // ProductAppliedDiscountDtoSerializer, which runs its own begin, loop
                            // and end inside this element.
                            appliedDiscount = input.decodeNullableSerializableElement(descriptor, 0, ProductAppliedDiscountDtoSerializer, appliedDiscount)
                            mask0 = mask0 or 0x1
                        }
                        1 -> {
                            couponCode = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), couponCode)
                            mask0 = mask0 or 0x2
                        }
                        2 -> {
                            creationDate = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), creationDate)
                            mask0 = mask0 or 0x4
                        }
                        3 -> {
                            custom = input.decodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), custom)
                            mask0 = mask0 or 0x8
                        }
                        4 -> {
                            itemText = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), itemText)
                            mask0 = mask0 or 0x10
                        }
                        5 -> {
                            lastModified = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), lastModified)
                            mask0 = mask0 or 0x20
                        }
                        6 -> {
                            manual = input.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), manual)
                            mask0 = mask0 or 0x40
                        }
                        7 -> {
                            price = input.decodeNullableSerializableElement(descriptor, 7, Double.serializer(), price)
                            mask0 = mask0 or 0x80
                        }
                        8 -> {
                            priceAdjustmentId = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), priceAdjustmentId)
                            mask0 = mask0 or 0x100
                        }
                        9 -> {
                            promotionId = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), promotionId)
                            mask0 = mask0 or 0x200
                        }
                        else -> {
                            // An index above 9 is rejected with UnknownFieldException.
                            throw UnknownFieldException(index)
                        }
                    }
                }
        input.endStructure(descriptor)
          // Arguments go in the constructor's order: the mask first, then the ten values in
          // element-index order.
          return ProductPriceAdjustmentData(mask0, appliedDiscount, couponCode, creationDate, custom, itemText, lastModified, manual, price, priceAdjustmentId, promotionId)
      }

}
