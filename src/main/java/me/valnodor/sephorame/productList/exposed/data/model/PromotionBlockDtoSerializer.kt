/*
 * Writes a PromotionBlockDto through an encoder and rebuilds one from a decoder. Both directions
 * use one descriptor, built once in init, that names the eight elements in index order. b and d
 * address each field by the index that matches that registration order, and c lists one serializer
 * per element in the same order, so all of these must change together. Nested cta and image values
 * are handed to the CTA and image serializers.
 */
package me.valnodor.sephorame.productList.exposed.data.model

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.E_2
import Te.Y_2
import Te.j0_2
import Te.z_2
import Ve.y_2

object `PromotionBlockDto$$serializer` : z_2<PromotionBlockDto> {
  
  private val descriptor: g_2
  
  init {
    // The count 8 must equal the number of names registered below.
    val generatedDescriptor = Y_2("me.valnodor.sephorame.productList.exposed.data.model.PromotionBlockDto",
        this, 8)
    generatedDescriptor.b("position", false)
    generatedDescriptor.b("columnCount", false)
    // The second argument is true for exactly the five nullable fields (title, subtitle, cta,
    // backgroundColor and textColor), which are also the only ones written conditionally in b.
    generatedDescriptor.b("title", true)
    generatedDescriptor.b("subtitle", true)
    generatedDescriptor.b("cta", true)
    generatedDescriptor.b("image", false)
    generatedDescriptor.b("backgroundColor", true)
    generatedDescriptor.b("textColor", true)
    descriptor = generatedDescriptor
  }
  
  public override fun a(): g_2 = descriptor
  
  public override fun b(encoder: y_2, `value`: PromotionBlockDto): Unit {
    val output = encoder.a(descriptor)
    output.n(0, value.position, descriptor)
    output.n(1, value.columnCount, descriptor)
    // A non-null title is always written; a null one is written only when output.z returns true
    // for this descriptor.
    if (output.z(descriptor)|| value.title !== null ) {
      output.r(descriptor, 2, j0_2.a, value.title)
      
    }
    if (output.z(descriptor)|| value.subtitle !== null ) {
      output.r(descriptor, 3, j0_2.a, value.subtitle)
      
    }
    if (output.z(descriptor)|| value.cta !== null ) {
      output.r(descriptor, 4, `PromotionCtaButtonDto$$serializer`, value.cta)
      
    }
    // image has no null check, so element 5 is always written, like position and columnCount.
    output.s(descriptor, 5, `PromotionImageDto$$serializer`, value.image)
    if (output.z(descriptor)|| value.backgroundColor !== null ) {
      output.r(descriptor, 6, j0_2.a, value.backgroundColor)
      
    }
    if (output.z(descriptor)|| value.textColor !== null ) {
      output.r(descriptor, 7, j0_2.a, value.textColor)
      
    }
    output.x(descriptor)
  }
  
  /**
   * The entries for the five nullable fields are wrapped by Qe.a_2.b, and position and columnCount
   * share E_2.a.
   */
  public override fun c(): Array<a_2<*>> = arrayOf<a_2<*>>(E_2.a, E_2.a,
      Qe.a_2.b(j0_2.a), Qe.a_2.b(j0_2.a), Qe.a_2.b(`PromotionCtaButtonDto$$serializer`),
      `PromotionImageDto$$serializer`, Qe.a_2.b(j0_2.a), Qe.a_2.b(j0_2.a))
  
  public override fun d(decoder: b_2): PromotionBlockDto {
    val input = decoder.m(descriptor)
    // One bit per element index that was read
    var seen0 = 0
    var position = 0
    var columnCount = 0
    var title: String? = null
    var subtitle: String? = null
    var cta: PromotionCtaButtonDto? = null
    var image: PromotionImageDto? = null
    var backgroundColor: String? = null
    var textColor: String? = null
    var flag = true
    while (flag) {
      val index = input.h(descriptor)
      // Elements may arrive in any order. -1 ends the loop, and any index outside 0 to 7 throws
      // i_2 with that index.
      when (index) {
        -1 -> {
          flag = false
          continue
        }
        0 -> {
          position = input.f(descriptor, 0)
          seen0 = seen0 or 1
        }
        1 -> {
          columnCount = input.f(descriptor, 1)
          seen0 = seen0 or 2
        }
        2 -> {
          title = input.r(descriptor, 2, j0_2.a, title)
          seen0 = seen0 or 4
        }
        3 -> {
          subtitle = input.r(descriptor, 3, j0_2.a, subtitle)
          seen0 = seen0 or 8
        }
        4 -> {
          cta = input.r(descriptor, 4, `PromotionCtaButtonDto$$serializer`, cta)
          seen0 = seen0 or 16
        }
        5 -> {
          image = input.s(descriptor, 5, `PromotionImageDto$$serializer`, image)
          seen0 = seen0 or 32
        }
        6 -> {
          backgroundColor = input.r(descriptor, 6, j0_2.a, backgroundColor)
          seen0 = seen0 or 64
        }
        7 -> {
          textColor = input.r(descriptor, 7, j0_2.a, textColor)
          seen0 = seen0 or 128
        }
        else -> throw i_2(index)
      }
    }
    input.v(descriptor)
    
    // Fields that were never read keep 0 or null and leave their bit clear; for example, reading
    // only position, columnCount and image gives seen0 = 1 + 2 + 32 = 35.
    return PromotionBlockDto(seen0, position, columnCount, title, subtitle, cta, image, backgroundColor,
        textColor)
  }
}
