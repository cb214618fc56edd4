/*
 * Maps a ProductItemDto to eight indexed elements, from basePrice at 0 to c_displayName at 7.
 * Nested values go to other serializers: promotions and c_image_groups use
 * ProductItemDto.lazySerializers at indexes 3 and 6, and c_brand uses BrandDtoSerializer. Only
 * promotions and c_brand are flagged true, written behind a null guard and passed through Qe.a_2.b
 * in c. c_image_groups is always written.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.E_2
import Te.Y_2
import Te.j0_2
import Te.r_2
import Te.z_2
import Ve.y_2
import brand.BrandDto
import brand.BrandDtoSerializer
import invoice.ProductItemDto

@Deprecated(message = "Generated serializer")
public object ProductItemDtoSerializer : z_2<ProductItemDto> {
  private val descriptor: g_2 = Y_2("me.valnodor.sephorame.account.invoice.data.dto" +
      ".ProductItemDto", this, 8).apply {
    b("basePrice", false)
    b("price", false)
    b("productName", false)
    b("promotions", true)
    b("quantity", false)
    b("c_brand", true)
    b("c_image_groups", false)
    // The c_ strings are the names stored in the descriptor. The properties cBrand, cImageGroups
    // and cDisplayName are matched to them by index only.
    b("c_displayName", false)
  }

  override fun a(): g_2 = descriptor

  override fun b(encoder: y_2, `value`: ProductItemDto) {
    val output = encoder.a(descriptor)
    val `serializers` = ProductItemDto.lazySerializers
    output.g(descriptor, 0, `value`.basePrice)
    output.g(descriptor, 1, `value`.price)
    output.w(descriptor, 2, `value`.productName)
    if (output.z(descriptor) || `value`.promotions != null) {
      output.r(descriptor, 3, `serializers`[3].value, `value`.promotions)
    }
    // Here the index comes first and the descriptor last, unlike the other element writes.
    output.n(4, `value`.quantity, descriptor)
    if (output.z(descriptor) || `value`.cBrand != null) {
      output.r(descriptor, 5, BrandDtoSerializer, `value`.cBrand)
    }
    output.s(descriptor, 6, `serializers`[6].value,
        `value`.cImageGroups)
    output.w(descriptor, 7, `value`.cDisplayName)
    output.x(descriptor)
  }

  /**
   * Position n matches element n. r_2.a serves the two prices at 0 and 1, and E_2.a serves
   * quantity at 4, as it does for numberOfSamples in InvoiceDetailsDtoSerializer.
   */
  override fun c(): Array<a_2<*>> {
    val `serializers` = ProductItemDto.lazySerializers
    return arrayOf(r_2.a, r_2.a, j0_2.a, Qe.a_2.b(`serializers`[3].value),
        E_2.a, Qe.a_2.b(BrandDtoSerializer), `serializers`[6].value, j0_2.a)
  }

  override fun d(decoder: b_2): ProductItemDto {
    val input: Se.a_2 = decoder.m(descriptor)
    val `serializers` = ProductItemDto.lazySerializers
    var basePrice = 0.0
    var price = 0.0
    // bit n is set once element n has been read
    var bitMask = 0
    var quantity = 0
    var productName: String? = null
    var promotions: List<PromotionDto>? = null
    var cBrand: BrandDto? = null
    var cImageGroups: List<ImageGroupsDto>? = null
    var cDisplayName: String? = null
    // Reads until input.h returns -1, and an index outside 0 to 7 throws i_2.
    var index = 1
    while (index != 0) {
      val i = input.h(descriptor)
      when (i) {
        0 -> {
          basePrice = input.z(descriptor, 0)
          bitMask = bitMask or 1
        }

        1 -> {
          price = input.z(descriptor, 1)
          bitMask = bitMask or 2
        }

        2 -> {
          productName = input.w(descriptor, 2)
          bitMask = bitMask or 4
        }

        3 -> {
          promotions = input.r(descriptor, 3, `serializers`[3].value,
              promotions)
          bitMask = bitMask or 8
        }

        4 -> {
          quantity = input.f(descriptor, 4)
          bitMask = bitMask or 16
        }

        5 -> {
          cBrand = input.r(descriptor, 5, BrandDtoSerializer, cBrand)
          bitMask = bitMask or 32
        }

        6 -> {
          cImageGroups = input.s(descriptor, 6, `serializers`[6].value,
              cImageGroups)
          bitMask = bitMask or 64
        }

        7 -> {
          cDisplayName = input.w(descriptor, 7)
          bitMask = bitMask or 128
        }

        -1 -> index = 0
        else -> throw i_2(i)
      }
    }
    input.v(descriptor)
    // bitMask comes before the fields, which follow index order. A product with every element
    // present gives 255, and one without promotions and c_brand gives 255 - 8 - 32 = 215.
    return ProductItemDto(
      bitMask,
      basePrice,
      price,
      productName,
      promotions,
      quantity,
      cBrand,
      cImageGroups,
      cDisplayName,
    )
  }
}
