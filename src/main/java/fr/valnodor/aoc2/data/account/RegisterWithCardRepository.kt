package fr.valnodor.aoc2.data.account

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.account.authentication.remote.RNCardRegister
import fr.valnodor.aoc2.data.account.register.withcard.remote.HubData
import fr.valnodor.aoc2.data.account.register.withcard.remote.HubResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Register with a loyalty card: the hub's record of the card's holder, which the screen checks
 * against what the user typed before the account is made.
 */
class RegisterWithCardRepository(hubServiceCall: HubServiceCall) : BaseSimpleRepository<HubServiceCall, HubResponse>(hubServiceCall) {

    fun getCustomerFromHub(hubCallBack: HubCallBack, cardRegister: RNCardRegister) {
        serviceCall.getCustomerFromHub(cardRegister.cardNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hubCallBack.onAny() }
                .subscribe({ hubCallBack.onReceivedCustomerData(it) }, { hubCallBack.onError(it) })
    }

    interface HubCallBack {
        fun onReceivedCustomerData(oData: HubResponse)
        fun onError(e: Throwable)
        fun onAny()
    }

    /** Compares the user's e-mail, postal code or phone with the hub's record. */
    interface ValidateData {
        fun checkLoyaltyCard(oDetails: HubData): String?
    }
}
