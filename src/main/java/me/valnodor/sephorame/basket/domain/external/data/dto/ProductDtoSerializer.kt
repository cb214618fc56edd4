/*
 * Maps ProductData to and from a 25-element structure and decodes it back into ProductData. Every
 * element is optional except productId and gift, which are declared required and are written on
 * every serialize call. The other elements are written only when they are non-null or when the
 * format asks for defaults. Three list elements, at indices 14, 21 and 22, take their serializers
 * from ProductData.lazySerializers at the same index. The remaining nested objects use
 * PromotionDetailsDtoSerializer and BrandDtoSerializer. Deserialize collects values in any order
 * and marks each element it sees in a bit mask. The data constructor receives that mask together
 * with the values.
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
import model.BrandData
import model.CImageGroupData
import model.CategoryReferenceData
import model.ProductData
import model.ProductPriceAdjustmentData
import model.PromotionDetailsData

@Deprecated("")
public object ProductDtoSerializer : GeneratedSerializer<ProductData> {
  /**
   * Element indices are fixed by the order of the addElement calls. serialize, childSerializers
   * and the deserialize branches all use these numbers, so any insertion or reordering has to be
   * made in all four places. Passing the object itself lets the descriptor look up element types
   * through childSerializers.
   */
  override val descriptor: SerialDescriptor = run {
        val result = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ProductDto", ProductDtoSerializer, 25)
        // The false flag makes productId required: input must contain it, unlike the optional
        // elements after it.
        result.addElement("productId", false)
        result.addElement("itemId", true)
        // gift is the only other required element.
        result.addElement("gift", false)
        result.addElement("productName", true)
        result.addElement("c_stockLevel", true)
        result.addElement("price", true)
        result.addElement("c_price", true)
        result.addElement("c_salesPrice", true)
        result.addElement("c_actualDiscount", true)
        result.addElement("currency", true)
        result.addElement("bonusProductLineItem", true)
        result.addElement("c_sample", true)
        result.addElement("c_promotionDetails", true)
        result.addElement("c_brand", true)
        result.addElement("c_image_groups", true)
        result.addElement("c_swatchImage", true)
        result.addElement("c_displayName", true)
        result.addElement("c_pid", true)
        result.addElement("c_pricePerQuantityUnit", true)
        result.addElement("quantity", true)
        result.addElement("c_quantityAvailableToAdd", true)
        result.addElement("priceAdjustments", true)
        result.addElement("c_breadcrumbs", true)
        result.addElement("c_productNature", true)
        result.addElement("c_product_sku_coverage", true)
        return@run result
    }

  public override
      fun serialize(encoder: Encoder, value: ProductData){
          val output = encoder.beginStructure(descriptor)
          // productId is written unconditionally, as a non-null string, because it is required.
          output.encodeStringElement(descriptor, 0, value.productId)
          // Each optional element follows the same rule. A null value is skipped unless the format
          // asks for defaults. For example, a product with only productId and gift set produces
          // just those two elements.
          if (output.shouldEncodeElementDefault(descriptor, 1) || value.itemId != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.itemId)
          // gift is a plain Boolean, so it is written every time, even when it is false.
          output.encodeBooleanElement(descriptor, 2, value.gift)
          if (output.shouldEncodeElementDefault(descriptor, 3) || value.productName != null)
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.productName)
          if (output.shouldEncodeElementDefault(descriptor, 4) || value.cStockLevel != null)
            output.encodeNullableSerializableElement(descriptor, 4, Double.serializer(), value.cStockLevel)
          if (output.shouldEncodeElementDefault(descriptor, 5) || value.price != null)
            output.encodeNullableSerializableElement(descriptor, 5, Double.serializer(), value.price)
          if (output.shouldEncodeElementDefault(descriptor, 6) || value.cPrice != null)
            output.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), value.cPrice)
          if (output.shouldEncodeElementDefault(descriptor, 7) || value.cSalesPrice != null)
            output.encodeNullableSerializableElement(descriptor, 7, Double.serializer(), value.cSalesPrice)
          if (output.shouldEncodeElementDefault(descriptor, 8) || value.cActualDiscount != null)
            output.encodeNullableSerializableElement(descriptor, 8, Double.serializer(), value.cActualDiscount)
          if (output.shouldEncodeElementDefault(descriptor, 9) || value.currency != null)
            output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.currency)
          if (output.shouldEncodeElementDefault(descriptor, 10) || value.bonusProductLineItem != null)
            output.encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), value.bonusProductLineItem)
          if (output.shouldEncodeElementDefault(descriptor, 11) || value.cSample != null)
            output.encodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), value.cSample)
          if (output.shouldEncodeElementDefault(descriptor, 12) || value.cPromotionDetails != null)
            output.encodeNullableSerializableElement(descriptor, 12, PromotionDetailsDtoSerializer, value.cPromotionDetails)
          if (output.shouldEncodeElementDefault(descriptor, 13) || value.cBrand != null)
            output.encodeNullableSerializableElement(descriptor, 13, BrandDtoSerializer, value.cBrand)
          if (output.shouldEncodeElementDefault(descriptor, 14) || value.cImageGroups != null)
            // The serializer for the image group list comes from ProductData.lazySerializers[14].
            // It is cast to KSerializer<Any?> so that it fits the generic encode call.
            output.encodeNullableSerializableElement(descriptor, 14, ProductData.lazySerializers[14].value as KSerializer<Any?>, value.cImageGroups)
          if (output.shouldEncodeElementDefault(descriptor, 15) || value.cSwatchImage != null)
            output.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.cSwatchImage)
          if (output.shouldEncodeElementDefault(descriptor, 16) || value.cDisplayName != null)
            output.encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.cDisplayName)
          if (output.shouldEncodeElementDefault(descriptor, 17) || value.cPid != null)
            output.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.cPid)
          if (output.shouldEncodeElementDefault(descriptor, 18) || value.cPricePerQuantityUnit != null)
            output.encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.cPricePerQuantityUnit)
          if (output.shouldEncodeElementDefault(descriptor, 19) || value.quantity != null)
            output.encodeNullableSerializableElement(descriptor, 19, Int.serializer(), value.quantity)
          if (output.shouldEncodeElementDefault(descriptor, 20) || value.cQuantityAvailableToAdd != null)
            output.encodeNullableSerializableElement(descriptor, 20, Double.serializer(), value.cQuantityAvailableToAdd)
          if (output.shouldEncodeElementDefault(descriptor, 21) || value.priceAdjustments != null)
            // Indices 21 and 22 read lazySerializers at the same positions as their element
            // indices, so the array and the descriptor have to stay in step.
            output.encodeNullableSerializableElement(descriptor, 21, ProductData.lazySerializers[21].value as KSerializer<Any?>, value.priceAdjustments)
          if (output.shouldEncodeElementDefault(descriptor, 22) || value.cBreadcrumbs != null)
            output.encodeNullableSerializableElement(descriptor, 22, ProductData.lazySerializers[22].value as KSerializer<Any?>, value.cBreadcrumbs)
          if (output.shouldEncodeElementDefault(descriptor, 23) || value.cProductNature != null)
            output.encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.cProductNature)
          if (output.shouldEncodeElementDefault(descriptor, 24) || value.cProductSkuCoverage != null)
            output.encodeNullableSerializableElement(descriptor, 24, String.serializer(), value.cProductSkuCoverage)
          output.endStructure(descriptor)
      }

  /**
   * Entry i describes element i of the descriptor, so the order must match the addElement order
   * exactly. The two required elements use non-nullable serializers, and every other entry is
   * wrapped in nullable.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            PromotionDetailsDtoSerializer.nullable,
            BrandDtoSerializer.nullable,
            (ProductData.lazySerializers[14].value as KSerializer<Any>).nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Double.serializer().nullable,
            (ProductData.lazySerializers[21].value as KSerializer<Any>).nullable,
            (ProductData.lazySerializers[22].value as KSerializer<Any>).nullable,
            String.serializer().nullable,
            String.serializer().nullable)
            }
  public override 
      fun deserialize(decoder: Decoder): ProductData {
          val input = decoder.beginStructure(descriptor)
          // productId begins as null and becomes a string only when index 0 is read. If the input
          // lacks it, the constructor receives null with mask bit 0x1 clear.
          var productId: String? = null
          var itemId: String? = null
          // gift begins as false, so a missing gift reaches the constructor as false with bit 0x4
          // clear.
          var gift = false
          var productName: String? = null
          var cStockLevel: Double? = null
          var price: Double? = null
          var cPrice: Double? = null
          var cSalesPrice: Double? = null
          var cActualDiscount: Double? = null
          var currency: String? = null
          var bonusProductLineItem: Boolean? = null
          var cSample: Boolean? = null
          var cPromotionDetails: PromotionDetailsData? = null
          var cBrand: BrandData? = null
          var cImageGroups: List<CImageGroupData>? = null
          var cSwatchImage: String? = null
          var cDisplayName: String? = null
          var cPid: String? = null
          var cPricePerQuantityUnit: String? = null
          var quantity: Int? = null
          var cQuantityAvailableToAdd: Double? = null
          var priceAdjustments: List<ProductPriceAdjustmentData>? = null
          var cBreadcrumbs: List<CategoryReferenceData>? = null
          var cProductNature: String? = null
          var cProductSkuCoverage: String? = null
          // Element i sets bit 1 shl i. For input containing productId, gift and price the mask is
          // 0x1 or 0x4 or 0x20 = 0x25. The highest bit used is 0x1000000, for element 24. With 25
          // elements the mask fits in one Int; going past 32 elements would need a second mask
          // variable.
          var mask0 = 0
                      var cont = true
                while(cont)
                {
                    // Elements can arrive in any order, so each pass asks the decoder which index
                    // comes next.
                    val index = input.decodeElementIndex(descriptor)
                    // -1 means the structure has no more elements, and the loop stops.
                    if(index == -1) {
                        cont = false
                        continue
                    }
                    when(index)
                    {
                        0 -> {
                            productId = input.decodeStringElement(descriptor, 0)
                            mask0 = mask0 or 0x1
                        }
                        1 -> {
                            // The current value is passed back in as the previous value. When a
                            // key appears twice, it is decoded again with that value available,
                            // and its mask bit stays set.
                            itemId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), itemId)
                            mask0 = mask0 or 0x2
                        }
                        2 -> {
                            gift = input.decodeBooleanElement(descriptor, 2)
                            mask0 = mask0 or 0x4
                        }
                        3 -> {
                            productName = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), productName)
                            mask0 = mask0 or 0x8
                        }
                        4 -> {
                            cStockLevel = input.decodeNullableSerializableElement(descriptor, 4, Double.serializer(), cStockLevel)
                            mask0 = mask0 or 0x10
                        }
                        5 -> {
                            price = input.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), price)
                            mask0 = mask0 or 0x20
                        }
                        6 -> {
                            cPrice = input.decodeNullableSerializableElement(descriptor, 6, Double.serializer(), cPrice)
                            mask0 = mask0 or 0x40
                        }
                        7 -> {
                            cSalesPrice = input.decodeNullableSerializableElement(descriptor, 7, Double.serializer(), cSalesPrice)
                            mask0 = mask0 or 0x80
                        }
                        8 -> {
                            cActualDiscount = input.decodeNullableSerializableElement(descriptor, 8, Double.serializer(), cActualDiscount)
                            mask0 = mask0 or 0x100
                        }
                        9 -> {
                            currency = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), currency)
                            mask0 = mask0 or 0x200
                        }
                        10 -> {
                            bonusProductLineItem = input.decodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), bonusProductLineItem)
                            mask0 = mask0 or 0x400
                        }
                        11 -> {
                            cSample = input.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), cSample)
                            mask0 = mask0 or 0x800
                        }
                        12 -> {
                            cPromotionDetails = input.decodeNullableSerializableElement(descriptor, 12, PromotionDetailsDtoSerializer, cPromotionDetails)
                            mask0 = mask0 or 0x1000
                        }
                        13 -> {
                            cBrand = input.decodeNullableSerializableElement(descriptor, 13, BrandDtoSerializer, cBrand)
                            mask0 = mask0 or 0x2000
                        }
                        14 -> {
                            // The lazily obtained serializer returns Any?, so the result is cast
                            // back to the declared list type.
                            cImageGroups = input.decodeNullableSerializableElement(descriptor, 14, ProductData.lazySerializers[14].value as KSerializer<Any?>, cImageGroups) as List<CImageGroupData>?
                            mask0 = mask0 or 0x4000
                        }
                        15 -> {
                            cSwatchImage = input.decodeNullableSerializableElement(descriptor, 15, String.serializer(), cSwatchImage)
                            mask0 = mask0 or 0x8000
                        }
                        16 -> {
                            cDisplayName = input.decodeNullableSerializableElement(descriptor, 16, String.serializer(), cDisplayName)
                            mask0 = mask0 or 0x10000
                        }
                        17 -> {
                            cPid = input.decodeNullableSerializableElement(descriptor, 17, String.serializer(), cPid)
                            mask0 = mask0 or 0x20000
                        }
                        18 -> {
                            cPricePerQuantityUnit = input.decodeNullableSerializableElement(descriptor, 18, String.serializer(), cPricePerQuantityUnit)
                            mask0 = mask0 or 0x40000
                        }
                        19 -> {
                            quantity = input.decodeNullableSerializableElement(descriptor, 19, Int.serializer(), quantity)
                            mask0 = mask0 or 0x80000
                        }
                        20 -> {
                            cQuantityAvailableToAdd = input.decodeNullableSerializableElement(descriptor, 20, Double.serializer(), cQuantityAvailableToAdd)
                            mask0 = mask0 or 0x100000
                        }
                        21 -> {
                            priceAdjustments = input.decodeNullableSerializableElement(descriptor, 21, ProductData.lazySerializers[21].value as KSerializer<Any?>, priceAdjustments) as List<ProductPriceAdjustmentData>?
                            mask0 = mask0 or 0x200000
                        }
                        22 -> {
                            cBreadcrumbs = input.decodeNullableSerializableElement(descriptor, 22, ProductData.lazySerializers[22].value as KSerializer<Any?>, cBreadcrumbs) as List<CategoryReferenceData>?
                            mask0 = mask0 or 0x400000
                        }
                        23 -> {
                            cProductNature = input.decodeNullableSerializableElement(descriptor, 23, String.serializer(), cProductNature)
                            mask0 = mask0 or 0x800000
                        }
                        24 -> {
                            cProductSkuCoverage = input.decodeNullableSerializableElement(descriptor, 24, String.serializer(), cProductSkuCoverage)
                            mask0 = mask0 or 0x1000000
                        }
                        else -> {
                            // An index outside 0 to 24 stops decoding with UnknownFieldException
                            // instead of being skipped.
                            throw UnknownFieldException(index)
                        }
                    }
                }
        // Closing the structure lets the decoder move past its end before the caller continues
        // reading.
        input.endStructure(descriptor)
          // The argument order has to match the constructor's parameters: the mask comes first,
          // then the values in element-index order from productId through cProductSkuCoverage.
          return ProductData(mask0, productId, itemId, gift, productName, cStockLevel, price, cPrice, cSalesPrice, cActualDiscount, currency, bonusProductLineItem, cSample, cPromotionDetails, cBrand, cImageGroups, cSwatchImage, cDisplayName, cPid, cPricePerQuantityUnit, quantity, cQuantityAvailableToAdd, priceAdjustments, cBreadcrumbs, cProductNature, cProductSkuCoverage)
      }

}
