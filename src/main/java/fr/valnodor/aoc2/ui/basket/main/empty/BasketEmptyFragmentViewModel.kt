/*
 * The empty basket fragment's contract: viewReady to start, two LiveData getters to observe, and
 * service taps forwarded with a context and an optional number.
 */
package fr.valnodor.aoc2.ui.basket.main.empty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModel

/** Screen contract for an empty basket: its services and the recommendations. */
interface BasketEmptyFragmentViewModel : BaseFragmentViewModel {
    fun viewReady()
    fun recommendations(): MutableLiveData<List<List<LocalProductMainDetails>>>
    fun loadingRecommendations(): MutableLiveData<Boolean>
    fun onServiceClicked(context: Context, phoneNumber: String?)
}
