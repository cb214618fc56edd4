/*
 * Writes a PromotionCtaButtonDto as two string elements, label at index 0 and url at index 1, and
 * rebuilds one from a decoder by reading indices until -1. Both elements are written
 * unconditionally, and the same index-to-field mapping must hold in init, b, c and d.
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

object `PromotionCtaButtonDto$$serializer` : z_2<PromotionCtaButtonDto> {
  private val descriptor: g_2
  
  init {
    val generatedDescriptor = Y_2("me.valnodor.sephorame.productList.exposed.data.model.PromotionCtaButtonDto",
        this, 2)
    generatedDescriptor.b("label", false)
    generatedDescriptor.b("url", false)
    descriptor = generatedDescriptor
  }
  
  public override fun a(): g_2 = descriptor
  
  public override fun b(encoder: y_2, `value`: PromotionCtaButtonDto): Unit {
    val output = encoder.a(descriptor)
    output.w(descriptor, 0, value.label)
    output.w(descriptor, 1, value.url)
    output.x(descriptor)
  }
  
  public override fun c(): Array<a_2<*>> = arrayOf<a_2<*>>(j0_2.a,
      j0_2.a)
  
  public override fun d(decoder: b_2): PromotionCtaButtonDto {
    val input = decoder.m(descriptor)
    // One bit per element index that was read
    var seen0 = 0
    var label: String? = null
    var url: String? = null
    var flag = true
    while (flag) {
      val index = input.h(descriptor)
      // Any index other than -1, 0 or 1 throws i_2. Reading both elements gives seen0 = 3, and
      // reading only url gives 2.
      when (index) {
        -1 -> flag = false
        0 -> {
          label = input.w(descriptor, 0)
          seen0 = seen0 or 1
        }
        1 -> {
          url = input.w(descriptor, 1)
          seen0 = seen0 or 2
        }
        else -> throw i_2(index)
      }
    }
    input.v(descriptor)
    
    // A missing element reaches the constructor as null with its bit clear.
    return PromotionCtaButtonDto(seen0, label, url)
  }
}
