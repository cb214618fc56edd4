/*
 * Parses the JSON params from the activity into a map keyed by "legalConditions". It then
 * publishes the model's title to the toolbar and its HTML text to the conditions LiveData that the
 * activity observes.
 */
package fr.valnodor.aoc2.ui.basket.basketofferconditions

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl

class BasketOfferConditionsActivityViewModelImpl(application: Application, coordinator: BasketCoordinatorImpl) :
    BaseBottomButtonActivityViewModelImpl<BasketCoordinatorImpl>(application, coordinator),
    BasketOfferConditionsActivityViewModel {
    var conditions = MutableLiveData<String>()

    override fun onViewReady(dataJson: String?) {
        super.onViewReady()

        // The type token makes Gson build LegalConditionsModel values rather than generic maps, so
        // the cast below succeeds; a missing key or a null value sets nothing.
        val type = object : TypeToken<Map<String, LegalConditionsModel>>() {}.type
        val legalConditions =
            Gson().fromJson<Map<String, Any>>(dataJson, type)

        (legalConditions["legalConditions"] as LegalConditionsModel?)?.let {
            toolbarTitleData.value = it.title
            // A null conditionsText leaves conditions unset, while the title is still updated.
            it.conditionsText?.let { stringHtml ->
                conditions.value = stringHtml
            }
        }
    }
}
