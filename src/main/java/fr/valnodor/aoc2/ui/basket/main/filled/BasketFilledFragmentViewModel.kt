/*
 * Declares what the filled-basket screen needs from its view model. It covers ordering, deleting
 * items, updating the engravings of one variant, and opening legal or customer-service pages. It
 * also exposes the basket, basket errors and recommendation data as MutableLiveData.
 * Implementations are expected to start their work once viewReady hands them a LifecycleOwner.
 */
package fr.valnodor.aoc2.ui.basket.main.filled

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModel
import fr.valnodor.aoc2.ui.custom.basket.SlidingBasketEngravingView

interface BasketFilledFragmentViewModel : BaseFragmentViewModel {
    fun onOrderButtonClicked()
    fun viewReady(lifecycleOwner: LifecycleOwner)
    val basketError: MutableLiveData<String>
    val localBasket: MutableLiveData<LocalBasket>
    /**
     * Takes the engraved variant id, the chosen engraving data and the engraving views already on
     * screen, so one call carries all three together.
     */
    fun patchBasketItemsEngravings(
        engravedVariantId: String,
        selectedSingleEngraveData: SingleEngrave,
        existingSlidingBasketEngravingViewList: List<SlidingBasketEngravingView>
    )

    fun deleteItem(localBasketItem: LocalBasketItem)
    fun onMyAccountCguClicked()
    fun onMyAccountCgvClicked()
    fun onBasketCustomerServiceClicked(context: Context)
    fun loadingRecommendation(): MutableLiveData<Boolean>
    /**
     * The outer list holds groups, and each inner list is one group of product details.
     */
    fun recommendations(): MutableLiveData<List<List<LocalProductMainDetails>>>
}
