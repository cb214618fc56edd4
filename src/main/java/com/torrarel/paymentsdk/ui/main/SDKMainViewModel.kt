package com.torrarel.paymentsdk.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.constants.SDKPaymentType
import com.torrarel.paymentsdk.models.Bank
import com.torrarel.paymentsdk.models.SDKCustomFont
import com.torrarel.paymentsdk.models.SDKResult
import com.torrarel.paymentsdk.models.UpdateCardTokenData
import com.torrarel.paymentsdk.models.privateClasses.CreditCardInfo
import com.torrarel.paymentsdk.models.privateClasses.CreditCardToken
import com.torrarel.paymentsdk.models.responses.AvailablePayMethod
import com.torrarel.paymentsdk.models.responses.CheckOrderStatus
import com.torrarel.paymentsdk.models.responses.CreditCardTokenResponse

/**
 * The state of the payment SDK's sheet that its screens share: the payment method chosen and the
 * amount to pay, the card being typed, the bank chosen for a redirect payment, the order that the
 * platform created, whether the form may be sent, and the sheet's modal state (11: an error).
 */
class SDKMainViewModel : ViewModel() {

    var currentAmount: Double? = null
    var currentCurrency: String? = null
    var sdkCustomFont: SDKCustomFont? = null

    val actualPaymentMethod = MutableLiveData<AvailablePayMethod?>()
    val paymentType = MutableLiveData<SDKPaymentType>()
    val creditCardInfo = CreditCardInfo()
    val isValid = MutableLiveData<Boolean>()
    val requestCardScanner = MutableLiveData<Boolean>()
    val availableBanksList = MutableLiveData<List<Bank>>()
    val selectedBankLiveData = MutableLiveData<String?>()
    val order = MutableLiveData<CheckOrderStatus?>()
    val modalState = MutableLiveData<Int>()
    val sdkExternalLink = MutableLiveData<SDKResult>()

    /** The bank of the list's row becomes the redirect payment's bank. */
    fun selectBank(position: Int) {
        selectedBankLiveData.postValue(availableBanksList.value?.getOrNull(position)?.id)
    }
}

/** The platform's token of the typed card; null when the platform refuses it or cannot be reached. */
internal suspend fun getResponse(cardInfo: CreditCardInfo): CreditCardTokenResponse? = runCatching {
    ApiHelper.createCardToken(CreditCardToken(cardInfo.card_number.replace(" ", ""), null, cardInfo.card_validity_month,
        cardInfo.card_validity_year, cardInfo.cvc, cardInfo.customer_scheme_name, cardInfo.token_type))
}.getOrNull()

/** The saved card's token, given the security code typed for this payment; null when refused. */
internal suspend fun getResponse(cardInfo: CreditCardInfo, paymentInfo: AvailablePayMethod): CreditCardTokenResponse? = runCatching {
    ApiHelper.updateCardToken(UpdateCardTokenData(cardInfo.cvc), paymentInfo.token!!)
}.getOrNull()
