/*
 * Maps a PaymentInstrumentDto to four indexed elements in this order: amount, paymentCard,
 * paymentMethodId and c_transactionId. The two nullable ones, paymentCard and c_transactionId,
 * carry a true flag, are written only when non-null or when output.z(descriptor) is true, and are
 * passed through Qe.a_2.b in c. Element 1 is handed to PaymentCardDtoSerializer for both writing
 * and reading.
 */
package me.valnodor.sephorame.account.invoice.data.dto

import Pe.a_2
import Pe.i_2
import Re.g_2
import Se.b_2
import Te.Y_2
import Te.j0_2
import Te.r_2
import Te.z_2
import Ve.y_2
import invoice.PaymentCardDto
import invoice.PaymentInstrumentDto

@Deprecated(message = "Generated serializer")
public object PaymentInstrumentDtoSerializer : z_2<PaymentInstrumentDto> {
  private val descriptor: g_2 =
      Y_2("me.valnodor.sephorame.account.invoice.data.dto" +
      ".PaymentInstrumentDto", this, 4).apply {
    b("amount", false)
    b("paymentCard", true)
    b("paymentMethodId", false)
    // The descriptor string c_transactionId is not the property name cTransactionId; index 3 is
    // what ties the two together in b and d.
    b("c_transactionId", true)
  }

  override fun a(): g_2 = descriptor

  override fun b(encoder: y_2, `value`: PaymentInstrumentDto) {
    val output = encoder.a(descriptor)
    output.g(descriptor, 0, `value`.amount)
    if (output.z(descriptor) || `value`.paymentCard != null) {
      output.r(descriptor, 1, PaymentCardDtoSerializer, `value`.paymentCard)
    }
    output.w(descriptor, 2, `value`.paymentMethodId)
    if (output.z(descriptor) || `value`.cTransactionId != null) {
      output.r(descriptor, 3, j0_2.a, `value`.cTransactionId)
    }
    output.x(descriptor)
  }

  override fun c(): Array<a_2<*>> = arrayOf(r_2.a,
      Qe.a_2.b(PaymentCardDtoSerializer), j0_2.a, Qe.a_2.b(j0_2.a))

  override fun d(decoder: b_2): PaymentInstrumentDto {
    val input: Se.a_2 = decoder.m(descriptor)
    // bit n is set once element n has been read
    var bitMask = 0
    var amount = 0.0
    var paymentCard: PaymentCardDto? = null
    var paymentMethodId: String? = null
    var cTransactionId: String? = null
    var index = 1
    while (index != 0) {
      val i = input.h(descriptor)
      when (i) {
        0 -> {
          amount = input.z(descriptor, 0)
          bitMask = bitMask or 1
        }

        1 -> {
          paymentCard = input.r(descriptor, 1, PaymentCardDtoSerializer, paymentCard)
          bitMask = bitMask or 2
        }

        2 -> {
          paymentMethodId = input.w(descriptor, 2)
          bitMask = bitMask or 4
        }

        3 -> {
          cTransactionId = input.r(descriptor, 3, j0_2.a, cTransactionId)
          bitMask = bitMask or 8
        }

        -1 -> index = 0
        else -> throw i_2(i)
      }
    }
    input.v(descriptor)
    // Reading amount, paymentMethodId and c_transactionId but no paymentCard gives bitMask 1 + 4 +
    // 8 = 13, and paymentCard stays null.
    return PaymentInstrumentDto(
      bitMask,
      amount,
      paymentCard,
      paymentMethodId,
      cTransactionId,
    )
  }
}
