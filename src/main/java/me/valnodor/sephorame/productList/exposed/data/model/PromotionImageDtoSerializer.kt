/*
 * Writes a PromotionImageDto as src at index 0, which is always written, and alt at index 1, and
 * rebuilds one from a decoder by reading indices until -1. The descriptor built once in init flags
 * alt with true and src with false, which matches c, where only alt is wrapped by Qe.a_2.b.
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

object `PromotionImageDto$$serializer` : z_2<PromotionImageDto> {
  private val descriptor: g_2
  
  init {
    val generatedDescriptor = Y_2("me.valnodor.sephorame.productList.exposed.data.model.PromotionImageDto",
        this, 2)
    generatedDescriptor.b("src", false)
    generatedDescriptor.b("alt", true)
    descriptor = generatedDescriptor
  }
  
  public override fun a(): g_2 = descriptor
  
  public override fun b(encoder: y_2, `value`: PromotionImageDto): Unit {
    val output = encoder.a(descriptor)
    output.w(descriptor, 0, value.src)
    // A null alt is skipped unless output.z returns true for this descriptor.
    if (output.z(descriptor)|| value.alt !== null ) {
      output.r(descriptor, 1, j0_2.a, value.alt)
      
    }
    output.x(descriptor)
  }
  
  public override fun c(): Array<a_2<*>> = arrayOf<a_2<*>>(j0_2.a,
      Qe.a_2.b(j0_2.a))
  
  public override fun d(decoder: b_2): PromotionImageDto {
    val input = decoder.m(descriptor)
    // One bit per element index that was read
    var seen0 = 0
    var src: String? = null
    var alt: String? = null
    var flag = true
    while (flag) {
      val index = input.h(descriptor)
      when (index) {
        -1 -> flag = false
        0 -> {
          src = input.w(descriptor, 0)
          seen0 = seen0 or 1
        }
        1 -> {
          alt = input.r(descriptor, 1, j0_2.a, alt)
          seen0 = seen0 or 2
        }
        else -> throw i_2(index)
      }
    }
    input.v(descriptor)
    
    // If only src was read, seen0 is 1 and alt stays null; if both were read, seen0 is 3.
    return PromotionImageDto(seen0, src, alt)
  }
}
