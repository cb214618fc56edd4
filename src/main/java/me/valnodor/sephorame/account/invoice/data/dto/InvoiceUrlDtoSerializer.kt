/*
 * Maps an InvoiceUrlDto to and from one element, invoiceUrl at index 0, in the same order of steps
 * as the other serializers here: open, write or read, close.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.z_2
import Ve.y_2
import invoice.InvoiceUrlDto

@Deprecated(message = "Generated serializer")
public object InvoiceUrlDtoSerializer : z_2<InvoiceUrlDto> {
  private val descriptor: g_2 = Y_2("me.valnodor.sephorame.account.invoice.data.dto" +
      ".InvoiceDto.InvoiceUrlDto", this, 1).apply {
    b("invoiceUrl", false)
  }

  override fun a(): g_2 = descriptor

  override fun b(encoder: y_2, `value`: InvoiceUrlDto) {
    val output = encoder.a(descriptor)
    output.w(descriptor, 0, `value`.invoiceUrl)
    output.x(descriptor)
  }

  override fun c(): Array<a_2<*>> {
    return arrayOf(j0_2.a)
  }

  override fun d(decoder: b_2): InvoiceUrlDto {
    val input: Se.a_2 = decoder.m(descriptor)
    // bit n is set once element n has been read
    var bitMask = 0
    var invoiceUrl: String? = null
    var index = 1
    // Any index other than 0 or -1 throws i_2.
    while (index != 0) {
      val i = input.h(descriptor)
      when (i) {
        0 -> {
          invoiceUrl = input.w(descriptor, 0)
          // Plain assignment gives the same mask as or-ing, because 1 is the only bit this
          // descriptor can set.
          bitMask = 1
        }

        -1 -> index = 0
        else -> throw i_2(i)
      }
    }
    input.v(descriptor)
    return InvoiceUrlDto(
      bitMask,
      invoiceUrl,
    )
  }
}
