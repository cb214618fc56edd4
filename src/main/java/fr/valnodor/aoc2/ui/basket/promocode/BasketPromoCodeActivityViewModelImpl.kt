/*
 * Manages the promo-code screen for one basket. onViewReady reads the basket id and the existing
 * coupons from a JSON map and posts them as rows. getPromoCode and deletePromoCode run on the IO
 * dispatcher and call the repository with the stored basket id. They post their results to
 * displayState or deleteState through postValue, so the view can observe them from the main
 * thread. Both calls depend on onViewReady having run first to store the basket id.
 */
package fr.valnodor.aoc2.ui.basket.promocode

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.basket.promocode.PromoCodeRepositoryImpl
import fr.valnodor.aoc2.data.basket.promocode.PromoCodeResponse
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class BasketPromoCodeActivityViewModelImpl(
    application: Application,
    coordinator: BasketCoordinatorImpl,
    private val promoCodeRepository: PromoCodeRepositoryImpl
) : BaseBottomButtonActivityViewModelImpl<BasketCoordinatorImpl>(application, coordinator) {

    /**
     * displayState holds the coupon list and the loading and error states for adding a code, while
     * deleteState reports the result of each deletion.
     */
    val displayState = MutableLiveData<PromoCodeDisplayState>()
    val deleteState = MutableLiveData<PromoCodeDeleteState>()

    /**
     * onViewReady overwrites this value, and it becomes null when the parsed data has no basket
     * id, which makes both repository calls post an error.
     */
    private var basketId: String? = ""

    override fun onViewReady(dataJson: String?) {

        // The TypeToken keeps the map's value type for Gson, and the screen data is read from the
        // "promoCodeActivityData" entry.
        val map = Gson().fromJson<Map<String, PromoCodeActivityData?>>(
            dataJson,
            object : TypeToken<Map<String, PromoCodeActivityData?>>() {}.type
        )
        val promoCodeActivityData: PromoCodeActivityData? = map["promoCodeActivityData"]
        val couponItems = promoCodeActivityData?.couponItems
        basketId = promoCodeActivityData?.basketId

        // With no coupons nothing is posted, so displayState keeps its previous value.
        if (!couponItems.isNullOrEmpty()) {
            val pairList = couponItems.map {
                transformToDisplayablePromoCode(
                    it
                )
            }
            displayState.postValue(PromoCodeDisplayState.Success(pairList))
        }
    }

    fun getPromoCode(promoCode: String) = viewModelScope.launch(Dispatchers.IO) {
        // Loading is posted first, and every later branch follows it with Error, ErrorEmpty or
        // Success.
        displayState.postValue(PromoCodeDisplayState.Loading)

        if (promoCode.isBlank()) {
            displayState.postValue(PromoCodeDisplayState.ErrorEmpty)
            return@launch
        }

        // Without a basket id this posts an Error with an empty message after Loading.
        val currentBasketId = basketId ?: run {
            displayState.postValue(PromoCodeDisplayState.Error(""))
            return@launch
        }
        // Codes are sent trimmed and upper-cased independently of the device locale, e.g. " summer10 " becomes
        // "SUMMER10".
        val promoCodeTrim = promoCode.trim().uppercase(Locale.ROOT)
        // A null result from the repository is shown as an Error with an empty message.
        val promoCodeResponse = promoCodeRepository.fetchPromoCode(currentBasketId, promoCodeTrim)

        if (promoCodeResponse == null) {
            displayState.postValue(PromoCodeDisplayState.Error(""))
        } else {
            // A non-blank errorText means the code was rejected and that text is shown; otherwise
            // the returned coupons replace the list.
            if (promoCodeResponse.errorText.isNullOrBlank()) {
                handleSuccessResponse(promoCodeResponse)
            } else {
                displayState.postValue(PromoCodeDisplayState.Error(promoCodeResponse.errorText))
            }
        }
    }

    /**
     * No Loading state is posted here, and Success carries the id so the view can remove the
     * matching row.
     */
    fun deletePromoCode(promoCodeId: String) = viewModelScope.launch(Dispatchers.IO) {

        if (promoCodeId.isBlank()) {
            deleteState.postValue(PromoCodeDeleteState.Error)
            return@launch
        }

        val currentBasketId = basketId ?: run {
            deleteState.postValue(PromoCodeDeleteState.Error)
            return@launch
        }
        val promoCodeResponse = promoCodeRepository.deletePromoCode(
            currentBasketId, promoCodeId
        )
        // Any non-null response counts as success, and its contents are not inspected.
        if (promoCodeResponse == null) {
            deleteState.postValue(PromoCodeDeleteState.Error)
        } else {
            deleteState.postValue(PromoCodeDeleteState.Success(promoCodeId))
        }
    }

    private fun handleSuccessResponse(promoCodeResponse: PromoCodeResponse) {
        val pairList = promoCodeResponse.couponItems?.map { promo ->
            transformToDisplayablePromoCode(promo)
        }
        // A missing coupon list posts Error(""), while an empty list still posts Success with no
        // rows.
        displayState.postValue(pairList?.let { PromoCodeDisplayState.Success(it) } ?: PromoCodeDisplayState.Error(""))
    }

    private fun transformToDisplayablePromoCode(couponsItem: CouponItem): DisplayablePromoCode {
        return DisplayablePromoCode(couponsItem.code, getPromoCodeStatus(couponsItem), couponsItem.couponItemId)
    }

    /**
     * A coupon is ENABLE only when its status is "applied" and valid is true, so an applied coupon
     * whose valid is null or false shows as DISABLE.
     */
    private fun getPromoCodeStatus(promoCodeResponse: CouponItem?): PromoCodeStatus {
        val status = promoCodeResponse?.statusCode?.value
        return if (status == APPLIED && promoCodeResponse?.valid == true) {
            PromoCodeStatus.ENABLE
        } else {
            PromoCodeStatus.DISABLE
        }
    }

    companion object {
        private const val APPLIED = "applied"
    }
}
