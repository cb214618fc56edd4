/*
 * Writes a PromotionBlocksDto, made of a category id, a list of PromotionBlockDto items and two
 * optional colors, and rebuilds one from a decoder through a four-element descriptor built once in
 * init. The items list uses the second entry of PromotionBlocksDto.lazySerializers in b, c and d
 * alike, so all three depend on that entry keeping its position.
 */
package me.valnodor.sephorame.productList.exposed.data.model

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.z_2
import Ve.y_2

object `PromotionBlocksDto$$serializer` : z_2<PromotionBlocksDto> {
  
  private val descriptor: g_2
  
  init {
    val generatedDescriptor = Y_2("me.valnodor.sephorame.productList.exposed.data.model.PromotionBlocksDto",
        this, 4)
    // Registration order fixes the indices 0 to 3 that b and d use.
    generatedDescriptor.b("categoryId", false)
    generatedDescriptor.b("items", false)
    generatedDescriptor.b("backgroundColor", true)
    generatedDescriptor.b("textColor", true)
    descriptor = generatedDescriptor
  }
  
  public override fun a(): g_2 = descriptor
  
  public override fun b(encoder: y_2, `value`: PromotionBlocksDto): Unit {
    val output = encoder.a(descriptor)
    output.w(descriptor, 0, value.categoryId)
    // items and categoryId are written unconditionally; only the two colors below are checked.
    output.s(descriptor, 1,
        PromotionBlocksDto.lazySerializers.component2().getValue() as a_2<Any>, value.items)
    // Each color is written when it is non-null or when output.z returns true.
    if (output.z(descriptor)|| value.backgroundColor !== null ) {
      output.r(descriptor, 2, j0_2.a, value.backgroundColor)
      
    }
    if (output.z(descriptor)|| value.textColor !== null ) {
      output.r(descriptor, 3, j0_2.a, value.textColor)
      
    }
    output.x(descriptor)
  }
  
  public override fun c(): Array<a_2<*>> = arrayOf<a_2<*>>(j0_2.a,
       PromotionBlocksDto.lazySerializers.component2().getValue() as
      a_2<Any>, Qe.a_2.b(j0_2.a), Qe.a_2.b(j0_2.a))
  
  public override fun d(decoder: b_2): PromotionBlocksDto {
    val input = decoder.m(descriptor)
    // One bit per element index that was read
    var seen0 = 0
    var categoryId: String? = null
    var items: List<PromotionBlockDto>? = null
    var backgroundColor: String? = null
    var textColor: String? = null
    var flag = true
    while (flag) {
      val index = input.h(descriptor)
      // -1 ends reading, and an index outside 0 to 3 throws i_2 with that index.
      when (index) {
        -1 -> flag = false
        0 -> {
          categoryId = input.w(descriptor, 0)
          seen0 = seen0 or 1
        }
        1 -> {
          items = input.s(descriptor, 1,
              PromotionBlocksDto.lazySerializers.component2().getValue() as a_2<List<PromotionBlockDto>>, items)
          seen0 = seen0 or 2
        }
        2 -> {
          backgroundColor = input.r(descriptor, 2, j0_2.a, backgroundColor)
          seen0 = seen0 or 4
        }
        3 -> {
          textColor = input.r(descriptor, 3, j0_2.a, textColor)
          seen0 = seen0 or 8
        }
        else -> throw i_2(index)
      }
    }
    input.v(descriptor)
    
    // An element that was never read leaves its variable null and its bit clear; for example,
    // reading only categoryId and items gives seen0 = 1 + 2 = 3.
    return PromotionBlocksDto(seen0, categoryId, items, backgroundColor, textColor)
  }
}
