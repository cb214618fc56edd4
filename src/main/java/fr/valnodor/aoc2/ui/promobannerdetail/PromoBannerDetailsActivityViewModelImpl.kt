/*
 * Parses the screen params, a JSON string, into a LocalPromotionBanner with Gson. It then
 * publishes the banner's title, description, legals and visual URL through four LiveData fields
 * that the activity observes.
 */
package fr.valnodor.aoc2.ui.promobannerdetail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl

class PromoBannerDetailsActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl
) : BaseBottomButtonActivityViewModelImpl<ShopCoordinatorImpl>(application, coordinator),
    PromoBannerDetailsActivityViewModel {

    var title: MutableLiveData<String> = MutableLiveData()
    var description: MutableLiveData<String> = MutableLiveData()
    var legals: MutableLiveData<String> = MutableLiveData()
    var image: MutableLiveData<String> = MutableLiveData()

    /**
     * With null params nothing is parsed and no LiveData ever gets a value.
     */
    override fun onViewReady(params: String?) {
        super.onViewReady()
        params?.let {
            val promotionBanner = Gson().fromJson(it, LocalPromotionBanner::class.java)
            displayPromoBanner(promotionBanner)
        }
    }

    /**
     * Only non-null banner fields are posted. A missing field leaves its LiveData without a value,
     * so that observer never fires.
     */
    private fun displayPromoBanner(promoBanner: LocalPromotionBanner?) {
        promoBanner?.let {
            it.promotionTitle?.let { title -> this.title.value = title }
            it.promotionDescription?.let { description -> this.description.value = description }
            it.promotionLegals?.let { legals -> this.legals.value = legals }
            it.promotionVisual?.let { promotionVisual ->
                image.value = promotionVisual
            }
        }
    }

}
