/*
 * Reads an order's payment instrument list: most lookups return the first instrument whose method
 * id matches a PaymentMethod value, some wrapping it in an order-local type, while others collect
 * instrument ids or build a slash-joined label. The credit-card lookup feeds both the DSP2 check,
 * which cross-references card settings from the remote payment methods, and the first-six-digits
 * lookup, which reads cards stored in shared preferences. The PaRes helpers map a reason code and
 * a specification version onto the nested enums. The list-taking methods accept a null list and
 * then return null, an empty result or false.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument
import fr.valnodor.aoc2.data.order.local.OrderCashOnDelivery
import fr.valnodor.aoc2.data.order.local.OrderCreditMemo
import fr.valnodor.aoc2.data.order.local.OrderFit
import fr.valnodor.aoc2.data.order.local.OrderGiftCard
import fr.valnodor.aoc2.data.order.local.OrderKlarna
import fr.valnodor.aoc2.data.order.local.OrderMultibanco
import fr.valnodor.aoc2.data.order.local.OrderPaypal
import fr.valnodor.aoc2.data.order.local.OrderSofort
import fr.valnodor.aoc2.data.paymentmethods.RemotePaymentMethods
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import java.util.ArrayList

class PaymentUtils {
    companion object {
        @JvmStatic
        fun getCreditCardFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderPaymentInstrument? {
            // Matching is exact and case-sensitive against "CREDIT_CARD"; a null list or no match
            // gives null, and with several cards only the first counts.
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.CREDIT_CARD.value
            }
        }

        @JvmStatic
        fun getPrimaryPaymentMethodFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderPaymentInstrument? {
            return orderPaymentInstruments?.firstOrNull {
                // List order decides, not the order of these checks: for [GIFT_CERTIFICATE,
                // PayPal, CREDIT_CARD] the PayPal instrument is returned, since gift certificate,
                // credit memo, Multibanco and GarantiPay are not primary.
                it.paymentMethodId == PaymentMethod.CREDIT_CARD.value ||
                        it.paymentMethodId == PaymentMethod.PayPal.value ||
                        it.paymentMethodId == PaymentMethod.Sofort.value ||
                        it.paymentMethodId == PaymentMethod.CASH_ON_DELIVERY.value ||
                        it.paymentMethodId == PaymentMethod.KLARNA.value ||
                        it.paymentMethodId == PaymentMethod.FIT.value
            }
        }

        @JvmStatic
        fun getFitFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderFit? {
            // The first match is passed to the OrderFit constructor by function reference; the
            // wrapper getters below all follow this pattern and give null when nothing matches.
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.FIT.value
            }?.let(::OrderFit)
        }

        @JvmStatic
        fun getCreditMemoFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderCreditMemo? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.CREDIT_MEMO.value
            }?.let(::OrderCreditMemo)
        }

        @JvmStatic
        fun getPaypalFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderPaypal? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.PayPal.value
            }?.let(::OrderPaypal)
        }

        @JvmStatic
        fun getMultibancoFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderMultibanco? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.MULTIBANCO.value
            }?.let(::OrderMultibanco)
        }

        @JvmStatic
        fun getSofortFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderSofort? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.Sofort.value
            }?.let(::OrderSofort)
        }

        @JvmStatic
        fun getGiftCardFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderGiftCard? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.GIFT_CERTIFICATE.value
            }?.let(::OrderGiftCard)
        }

        @JvmStatic
        fun getCashOnDeliveryFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderCashOnDelivery? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.CASH_ON_DELIVERY.value
            }?.let(::OrderCashOnDelivery)
        }

        @JvmStatic
        fun getKlarnaFromPaymentInstruments(orderPaymentInstruments: List<OrderPaymentInstrument>?): OrderKlarna? {
            return orderPaymentInstruments?.firstOrNull {
                it.paymentMethodId == PaymentMethod.KLARNA.value
            }?.let(::OrderKlarna)
        }

        @JvmStatic
        fun getAllPaymentInstrumentsIds(orderPaymentInstruments: List<OrderPaymentInstrument>?): List<String>? {
            // Instruments with a null instrument id are dropped, so the result can be shorter than
            // the input; a null list gives null and an empty one an empty list.
            return orderPaymentInstruments?.mapNotNull {
                it.paymentInstrumentId
            }?.toMutableList()
        }

        @JvmStatic
        fun getSelectedPaymentsMethods(orderPaymentInstruments: List<OrderPaymentInstrument>?): String {
            return orderPaymentInstruments?.mapNotNull {
                // The id is uppercased so mixed-case values such as "PayPal" and "CashOnDelivery"
                // match; Multibanco, Sofort, FIT and credit memo fall to else and are dropped.
                // Example: [PayPal, GIFT_CERTIFICATE] gives "paypal/gift card", and a null list
                // gives "".
                when (it.paymentMethodId?.uppercase()) {
                    "CREDIT_CARD" -> "credit card"
                    "PAYPAL" -> "paypal"
                    "CASHONDELIVERY" -> "cash on delivery"
                    "GIFT_CERTIFICATE" -> "gift card"
                    "KLARNA-SSL" -> "klarna"
                    "GARANTIPAY" -> "garantipay"
                    else -> null
                }
            }?.joinToString("/") { it }?.lowercase() ?: ""
        }

        /**
         * find stops at the first credit card whose amount is null or 0.0, so the result holds at
         * most one id.
         */
        fun getIrrelevantCreditCardsIds(orderPaymentInstrumentsList: List<OrderPaymentInstrument>?): List<String> {
            return ArrayList<String>().apply {
                orderPaymentInstrumentsList?.find {
                    it.paymentMethodId.equals(PaymentMethod.CREDIT_CARD.value, ignoreCase = false) &&
                            ((it.amount == null) || (it.amount == 0.0))
                }?.let {
                    // Leaves the apply block early, so a matching card without an instrument id
                    // yields an empty list.
                    if (it.paymentInstrumentId == null) return@apply
                    add(it.paymentInstrumentId!!)
                }
            }
        }

        fun isDSP2EnabledForCreditCard(
            paymentMethods: RemotePaymentMethods?,
            orderPaymentInstrumentsList: List<OrderPaymentInstrument>?
        ): Boolean {
            // The type comes from the first credit-card instrument; with no card or a null type
            // the check is false.
            val cardType = getCreditCardFromPaymentInstruments(orderPaymentInstrumentsList)?.type
                ?: return false

            // DSP2 stays enabled unless the matching card explicitly disables it
            return paymentMethods?.applicablePaymentMethods
                ?.find { it.id == PaymentMethod.CREDIT_CARD.value }
                ?.cards
                ?.find { it.cardType == cardType }
                ?.cDisableDSP2 != true
        }

        /**
         * A temporary card saved under the instrument id takes precedence and its number is cut to
         * six characters; otherwise the stored permanent BIN is used as it is, without being cut.
         */
        fun getOrderCreditCardFirstSixDigits(
            basketViewModelImpl: BasketViewModelImpl,
            aoc2SharedPreferences: Aoc2SharedPreferences
        ): String? {
            var firstSix: String? = null
            getCreditCardFromPaymentInstruments(basketViewModelImpl.orderPaymentInstruments)?.let {
                val temporaryCard = aoc2SharedPreferences.getTemporaryCreditCardById(it.paymentInstrumentId)
                firstSix = if (temporaryCard != null) {
                    temporaryCard.paymentCard?.number?.take(FIRST_DIGITS_COUNT)
                } else {
                    aoc2SharedPreferences.permanentCreditCardBin
                }

                // Anything shorter than six characters, including null, is discarded: a permanent
                // BIN "4970" gives null, while a temporary number "4970101234" gives "497010".
                if ((firstSix?.length ?: 0) < FIRST_DIGITS_COUNT) {
                    firstSix = null
                }
            }
            return firstSix
        }

        /**
         * The values are matched exactly by the lookups above, so their mixed casing must match
         * the ids in the instruments.
         */
        enum class PaymentMethod(val value: String) {
            CREDIT_CARD("CREDIT_CARD"),
            CREDIT_MEMO("CREDIT_MEMO"),
            GIFT_CERTIFICATE("GIFT_CERTIFICATE"),
            CASH_ON_DELIVERY("CashOnDelivery"),
            KLARNA("KLARNA-SSL"),
            FIT("FIT"),
            PayPal("PayPal"),
            MULTIBANCO("Multibanco"),
            Sofort("Sofort"),
            GARANTI_PAY("GarantiPay")
        }

        private const val FIRST_DIGITS_COUNT = 6

        /**
         * True only when the code equals one PaResSuccessType code, 475 or 100; null gives false.
         */
        fun isPaResReasonCodeValid(reasonCode: Int?) =
            PaResSuccessType.values().find { it.successCode == reasonCode } != null

        /**
         * Only the first character is parsed and compared with DSP2.ordinal + 1, which is 2:
         * "2.1.0" gives DSP2, "1.0.2" or null gives DSP1, and an empty or non-numeric version
         * makes toInt throw NumberFormatException.
         */
        fun getDspAuthTypeByPaResVersion(paResSpecificationVersion: String?) =
            if (paResSpecificationVersion?.take(1)?.toInt() == DspAuthType.DSP2.ordinal + 1)
                DspAuthType.DSP2
            else
                DspAuthType.DSP1

        enum class PaResSuccessType(val successCode: Int) {
            SUCCESS_WITH_AUTH(475), SUCCESS_WITHOUT_AUTH(100)
        }

        /**
         * Declaration order matters because getDspAuthTypeByPaResVersion derives the version
         * number from DSP2's ordinal; reordering these entries changes which versions map to DSP2.
         */
        enum class DspAuthType {
            DSP1, DSP2
        }
    }
}
