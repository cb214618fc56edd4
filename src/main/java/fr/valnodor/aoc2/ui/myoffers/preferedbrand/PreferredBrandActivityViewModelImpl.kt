/*
 * Loads all brands and turns them into letter headers and brand rows. It stores the brand the
 * customer taps and sends that brand to the customer repository as the new preferred brand. It
 * serves as callback for both repositories and as the list's click listener, so results arrive
 * through onAllBrands, onErrorAllBrands and the update callbacks instead of return values. The
 * activity reads three LiveData fields: the item list, whether the confirm button is enabled, and
 * a success flag.
 */
package fr.valnodor.aoc2.ui.myoffers.preferedbrand

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.brands.BrandsRepository
import fr.valnodor.aoc2.data.brands.local.LocalBrand
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.customers.CustomerRepositoryImpl
import fr.valnodor.aoc2.data.myOffers.PreferredBrandData
import fr.valnodor.aoc2.ui.base.Dialog
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandClickListener
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandItem
import fr.valnodor.aoc2.utils.StringUtils

class PreferredBrandActivityViewModelImpl(
    application: Application,
    coordinatorImpl: AppCoordinatorImpl,
    var brandsRepository: BrandsRepository,
    private val customerRepositoryImpl: CustomerRepositoryImpl
) : BaseBottomButtonActivityViewModelImpl<AppCoordinatorImpl>(
    application,
    coordinatorImpl
), PreferredBrandActivityViewModel, BrandsRepository.BrandRepositoryCallBack,
    ByBrandClickListener,
    CustomerRepositoryImpl.UpdatePreferredBrandCallBack {
    var brandItemsList = MutableLiveData<List<ByBrandItem<*>>>()
    var enableBottomButton = MutableLiveData<Boolean>()
    var isUpdatePreferredBrandSuccess = MutableLiveData<Boolean>()

    /**
     * Only onBrandClicked assigns this, so reading it before any tap throws.
     */
    lateinit var selectedBrand: LocalBrand

    var isBasketOffers = false

    /**
     * Shows the wait overlay, then sends the customer id, the selected brand id and the source:
     * "isBasket" when the screen was opened for basket offers, otherwise "account". The answer
     * arrives in onUpdatePreferredBrandSuccess or onUpdatePreferredBrandError.
     */
    fun updatePreferredBrand() {
        showWaitBlack(true)
        val source = if (isBasketOffers) "isBasket" else "account"
        customerRepositoryImpl.updateUserPreferredBrand(
            this,
            aoc2SharedPreferences.customerId,
            selectedBrand.id,
            source
        )
    }

    fun getBrands() {
        showWaitBlack(true)
        brandsRepository.loadAllBrandsFromRemote(this)
    }

    /**
     * Reads the isBasketOffers flag from the JSON parameters passed to the screen;
     * updatePreferredBrand uses it later to pick the source.
     */
    override fun onViewReady(context: Context?, dataJson: String?) {
        isBasketOffers = Gson().fromJson(dataJson, PreferredBrandData::class.java).isBasketOffers
    }

    override fun onAllBrands(brands: MutableList<LocalBrand>?, bannerUrl: LocalBanner?) {
        val brandItems = mutableListOf<ByBrandItem<*>>()
        if (brands != null) {
            // Insert a letter header item (type 3) each time the initial changes, then the brand item (type 8)
            var currentInitial = '*'
            for (i in brands.indices) {
                val brand = brands[i]
                if (StringUtils.isFilled(brand.name)) {
                    if (brand.getInitial() != currentInitial) {
                        currentInitial = brand.getInitial()
                        brandItems.add(ByBrandItem(3, currentInitial.toString() + ""))
                    }
                    // Marks the stored preferred brand as selected on the brand object itself;
                    // this does not enable the bottom button.
                    if (aoc2SharedPreferences.preferredBrand != null)
                        if (aoc2SharedPreferences.preferredBrand == brand.id) {
                            brand.isSelected = true
                        }
                    brandItems.add(ByBrandItem(8, brand))
                }
            }
        }
        // A null brand list still publishes an empty list, so the activity builds an empty adapter
        // and the overlay is hidden.
        brandItemsList.value = brandItems
        showWaitBlack(false)
    }

    override fun onBrandBannerClicked(bannerDeepLink: String?) {
    }

    /**
     * The button is enabled before selectedBrand is stored; both happen on the same call, so the
     * brand is set before any click can be handled.
     */
    override fun onBrandClicked(brand: LocalBrand) {
        enableBottomButton.value = true
        selectedBrand = brand
    }

    override fun onErrorAllBrands(e: Throwable?) {
        showTechnicalError()
    }

    /**
     * Stores the new id locally and disables the button. postValue then makes the activity return
     * RESULT_OK and finish.
     */
    override fun onUpdatePreferredBrandSuccess(preferredBrandId: String?) {
        aoc2SharedPreferences.setPreferredBrand(preferredBrandId)
        enableBottomButton.value = false
        isUpdatePreferredBrandSuccess.postValue(true)
    }

    override fun onUpdatePreferredBrandError(e: Throwable?) {
        showTechnicalError()
    }

    /** The brands could not be loaded or the choice saved: the customer is told so. */
    private fun showTechnicalError() {
        dialog.value = Dialog.Builder().messageRes(R.string.technical_error).showButtons(1).build()
    }

    /**
     * Hides the wait overlay; as an override, its caller decides when it runs.
     */
    override fun onAny() {
        showWaitBlack(false)
    }
}
