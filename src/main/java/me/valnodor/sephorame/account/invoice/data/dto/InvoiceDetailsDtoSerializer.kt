/*
 * Maps an InvoiceDetailsDto to and from twenty indexed elements that share one descriptor. The
 * order of the descriptor's b calls fixes each index, and the encoder b, the decoder d and the
 * array from c must all use the same indexes, 0 to 19. Encoding writes every element in index
 * order between encoder.a and output.x. Decoding takes indexes in whatever order input.h reports
 * them, gathers the values and a bitmask, and passes both to the InvoiceDetailsDto constructor.
 * The list elements 10, 11, 12, 15 and 18 get their serializers from
 * InvoiceDetailsDto.lazySerializers at the same index.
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
import invoice.BillingAddressDto
import invoice.CustomerInfoDto
import invoice.InvoiceDetailsDto
import invoice.PaymentInstrumentDto
import invoice.ProductItemDto
import invoice.QrCodeInfoDto

@Deprecated(message = "Generated serializer")
public object InvoiceDetailsDtoSerializer : z_2<InvoiceDetailsDto> {
  /**
   * The third argument, 20, is the element count and must equal the number of b calls below. Each
   * b call appends the next index, so billingAddress is 0 and qrCodeInfo is 19.
   */
  private val descriptor: g_2 = Y_2("me.valnodor.sephorame.account.invoice.data.dto" +
      ".InvoiceDto.InvoiceDetailsDto", this, 20).apply {
    // A true flag marks exactly the six elements (3, 4, 10, 12, 18, 19) that b writes behind a
    // null guard and that c passes through Qe.a_2.b. When changing a field, keep the flag, the
    // guard and the wrapping in step.
    b("billingAddress", false)
    b("currency", false)
    b("customerInfo", false)
    b("invoiceTime", true)
    b("invoiceDate", true)
    b("isGiftMessage", false)
    b("isGiftWrapping", false)
    b("numberOfSamples", false)
    b("orderDate", false)
    b("orderNo", false)
    b("paymentInstruments", true)
    b("productItems", false)
    b("promotions", true)
    b("valnodorCardPoints", false)
    b("valnodorCardType", false)
    b("shipments", false)
    b("productSubTotal", false)
    b("orderTotal", false)
    b("taxRates", true)
    b("qrCodeInfo", true)
  }

  override fun a(): g_2 = descriptor

  /**
   * Required elements are always written. The nullable ones are written only when
   * output.z(descriptor) returns true or the value is non-null, so a null invoiceTime is skipped
   * unless z says otherwise.
   */
  override fun b(encoder: y_2, `value`: InvoiceDetailsDto) {
    val output = encoder.a(descriptor)
    // Only indexes 10, 11, 12, 15 and 18 of this array are read, one for each list element.
    val `serializers` = InvoiceDetailsDto.lazySerializers
    output.s(descriptor, 0, BillingAddressDtoSerializer, `value`.billingAddress)
    output.w(descriptor, 1, `value`.currency)
    output.s(descriptor, 2, CustomerInfoDtoSerializer, `value`.customerInfo)
    if (output.z(descriptor) || `value`.invoiceTime != null) {
      output.r(descriptor, 3, j0_2.a, `value`.invoiceTime)
    }
    if (output.z(descriptor) || `value`.invoiceDate != null) {
      output.r(descriptor, 4, j0_2.a, `value`.invoiceDate)
    }
    output.c(descriptor, 5, `value`.isGiftMessage)
    output.c(descriptor, 6, `value`.isGiftWrapping)
    // Unlike the neighbouring writes, n takes the index first and the descriptor last.
    output.n(7, `value`.numberOfSamples, descriptor)
    output.w(descriptor, 8, `value`.orderDate)
    output.w(descriptor, 9, `value`.orderNo)
    if (output.z(descriptor) || `value`.paymentInstruments != null) {
      output.r(descriptor, 10, `serializers`[10].value, `value`.paymentInstruments)
    }
    output.s(descriptor, 11, `serializers`[11].value,
        `value`.productItems)
    if (output.z(descriptor) || `value`.promotions != null) {
      output.r(descriptor, 12, `serializers`[12].value, `value`.promotions)
    }
    output.g(descriptor, 13, `value`.valnodorCardPoints)
    output.w(descriptor, 14, `value`.valnodorCardType)
    output.s(descriptor, 15, `serializers`[15].value,
        `value`.shipments)
    output.g(descriptor, 16, `value`.productSubTotal)
    output.g(descriptor, 17, `value`.orderTotal)
    if (output.z(descriptor) || `value`.taxRates != null) {
      output.r(descriptor, 18, `serializers`[18].value, `value`.taxRates)
    }
    if (output.z(descriptor) || `value`.qrCodeInfo != null) {
      output.r(descriptor, 19, QrCodeInfoDtoSerializer, `value`.qrCodeInfo)
    }
    // Closes the structure that encoder.a opened, after the last element.
    output.x(descriptor)
  }

  /**
   * Position n of the array must describe element n. j0_2.a fills every String slot (1, 8, 9, 14)
   * and r_2.a every Double slot (13, 16, 17).
   */
  override fun c(): Array<a_2<*>> {
    val `serializers` = InvoiceDetailsDto.lazySerializers
    return arrayOf(BillingAddressDtoSerializer, j0_2.a, CustomerInfoDtoSerializer,
        Qe.a_2.b(j0_2.a), Qe.a_2.b(j0_2.a), Te.g_2.a, Te.g_2.a, E_2.a,
        j0_2.a, j0_2.a, Qe.a_2.b(`serializers`[10].value), `serializers`[11].value,
        Qe.a_2.b(`serializers`[12].value), r_2.a, j0_2.a, `serializers`[15].value,
        r_2.a, r_2.a, Qe.a_2.b(`serializers`[18].value),
        Qe.a_2.b(QrCodeInfoDtoSerializer))
  }

  /**
   * Each value starts as null, false, 0 or 0.0 and is overwritten as input.h reports its index. An
   * element that is never reported keeps its starting value and its bit stays clear. With only
   * billingAddress, currency and customerInfo present, bitMask ends as 1 or 2 or 4 = 7. The
   * constructor gets bitMask first, then the twenty values in index order.
   */
  override fun d(decoder: b_2): InvoiceDetailsDto {
    val input: Se.a_2 = decoder.m(descriptor)
    val `serializers` = InvoiceDetailsDto.lazySerializers
    var billingAddress: BillingAddressDto? = null
    var currency: String? = null
    var customerInfo: CustomerInfoDto? = null
    var invoiceTime: String? = null
    var invoiceDate: String? = null
    var isGiftMessage = false
    var isGiftWrapping = false
    var numberOfSamples = 0
    var orderDate: String? = null
    var orderNo: String? = null
    var paymentInstruments: List<PaymentInstrumentDto>? = null
    var productItems: List<ProductItemDto>? = null
    var promotions: List<PromotionDto>? = null
    var valnodorCardPoints = 0.0
    var valnodorCardType: String? = null
    var shipments: List<ShipmentsDto>? = null
    var productSubTotal = 0.0
    var orderTotal = 0.0
    var taxRates: List<TaxRateDto>? = null
    var qrCodeInfo: QrCodeInfoDto? = null
    // bit n is set once element n has been read
    var bitMask = 0
    var index = 1
    // Loops until input.h returns -1, and any index other than 0 to 19 throws i_2 with that index.
    // If an index repeats, the later read replaces the earlier value, and the s and r calls get
    // the earlier value as their last argument.
    while (index != 0) {
      val i = input.h(descriptor)
      when (i) {
        0 -> {
          billingAddress = input.s(descriptor, 0, BillingAddressDtoSerializer, billingAddress)
          bitMask = bitMask or 1
        }

        1 -> {
          currency = input.w(descriptor, 1)
          bitMask = bitMask or 2
        }

        2 -> {
          customerInfo = input.s(descriptor, 2, CustomerInfoDtoSerializer, customerInfo)
          bitMask = bitMask or 4
        }

        3 -> {
          invoiceTime = input.r(descriptor, 3, j0_2.a, invoiceTime)
          bitMask = bitMask or 8
        }

        4 -> {
          invoiceDate = input.r(descriptor, 4, j0_2.a, invoiceDate)
          bitMask = bitMask or 16
        }

        5 -> {
          isGiftMessage = input.D(descriptor, 5)
          bitMask = bitMask or 32
        }

        6 -> {
          isGiftWrapping = input.D(descriptor, 6)
          bitMask = bitMask or 64
        }

        7 -> {
          numberOfSamples = input.f(descriptor, 7)
          bitMask = bitMask or 128
        }

        8 -> {
          orderDate = input.w(descriptor, 8)
          bitMask = bitMask or 256
        }

        9 -> {
          orderNo = input.w(descriptor, 9)
          bitMask = bitMask or 512
        }

        10 -> {
          paymentInstruments = input.r(descriptor, 10, `serializers`[10].value,
              paymentInstruments)
          bitMask = bitMask or 1024
        }

        11 -> {
          productItems = input.s(descriptor, 11, `serializers`[11].value,
              productItems)
          bitMask = bitMask or 2048
        }

        12 -> {
          promotions = input.r(descriptor, 12, `serializers`[12].value,
              promotions)
          bitMask = bitMask or 4096
        }

        13 -> {
          valnodorCardPoints = input.z(descriptor, 13)
          bitMask = bitMask or 8192
        }

        14 -> {
          valnodorCardType = input.w(descriptor, 14)
          bitMask = bitMask or 16384
        }

        15 -> {
          shipments = input.s(descriptor, 15, `serializers`[15].value,
              shipments)
          bitMask = bitMask or 32768
        }

        16 -> {
          productSubTotal = input.z(descriptor, 16)
          bitMask = bitMask or 65536
        }

        17 -> {
          orderTotal = input.z(descriptor, 17)
          bitMask = bitMask or 131072
        }

        18 -> {
          taxRates = input.r(descriptor, 18, `serializers`[18].value,
              taxRates)
          bitMask = bitMask or 262144
        }

        19 -> {
          qrCodeInfo = input.r(descriptor, 19, QrCodeInfoDtoSerializer, qrCodeInfo)
          // Bit 19 is 2^19 = 524288, the highest bit this descriptor uses.
          bitMask = bitMask or 524288
        }

        -1 -> index = 0
        else -> throw i_2(i)
      }
    }
    // Runs only after the loop has seen -1, and pairs with decoder.m at the start.
    input.v(descriptor)
    return InvoiceDetailsDto(
      bitMask,
      billingAddress,
      currency,
      customerInfo,
      invoiceTime,
      invoiceDate,
      isGiftMessage,
      isGiftWrapping,
      numberOfSamples,
      orderDate,
      orderNo,
      paymentInstruments,
      productItems,
      promotions,
      valnodorCardPoints,
      valnodorCardType,
      shipments,
      productSubTotal,
      orderTotal,
      taxRates,
      qrCodeInfo
    )
  }
}
