/*
 * Maps a PaymentCardDto to two elements. cardType at index 0 is always written. lastDigits at
 * index 1 is flagged true, written only when it is non-null or output.z(descriptor) is true, and
 * passed through Qe.a_2.b in c. PaymentInstrumentDtoSerializer uses this object for its
 * paymentCard element.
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
import invoice.PaymentCardDto

@Deprecated(message = "Generated serializer")
public object PaymentCardDtoSerializer : z_2<PaymentCardDto> {
  private val descriptor: g_2 = Y_2("me.valnodor.sephorame.account.invoice.data.dto" +
      ".PaymentCardDto", this, 2).apply {
    b("cardType", false)
    b("lastDigits", true)
  }

  override fun a(): g_2 = descriptor

  override fun b(encoder: y_2, `value`: PaymentCardDto) {
    val output = encoder.a(descriptor)
    output.w(descriptor, 0, `value`.cardType)
    if (output.z(descriptor) || `value`.lastDigits != null) {
      output.r(descriptor, 1, j0_2.a, `value`.lastDigits)
    }
    output.x(descriptor)
  }

  override fun c(): Array<a_2<*>> = arrayOf(j0_2.a,
      Qe.a_2.b(j0_2.a))

  override fun d(decoder: b_2): PaymentCardDto {
    val input: Se.a_2 = decoder.m(descriptor)
    // bit n is set once element n has been read
    var bitMask = 0
    var cardType: String? = null
    var lastDigits: String? = null
    var index = 1
    // Indexes other than 0, 1 and -1 throw i_2.
    while (index != 0) {
      val i = input.h(descriptor)
      when (i) {
        0 -> {
          cardType = input.w(descriptor, 0)
          bitMask = bitMask or 1
        }

        1 -> {
          lastDigits = input.r(descriptor, 1, j0_2.a, lastDigits)
          bitMask = bitMask or 2
        }

        -1 -> index = 0
        else -> throw i_2(i)
      }
    }
    input.v(descriptor)
    // Decoding only cardType gives bitMask 1, and decoding both elements gives 3.
    return PaymentCardDto(
      bitMask,
      cardType,
      lastDigits,
    )
  }
}
