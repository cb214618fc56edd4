package fr.valnodor.aoc2.ui.store.servicedetails

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.remote.ServiceFolder
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.store.StoreCoordinatorImpl

/**
 * View model of a store service's details (key serviceDetailsActivity, params {"serviceId": id}):
 * the stores' services are loaded, the one with the id is shown, and a bookable one is booked from
 * the bottom button (after a log-in).
 */
class ServiceDetailsActivityViewModelImpl(
    application: Application,
    coordinator: StoreCoordinatorImpl,
    private val storesRepository: StoresRepository
) : BaseBottomButtonActivityViewModelImpl<StoreCoordinatorImpl>(application, coordinator),
    StoresRepository.ServicesCallBack,
    StoresRepository.ServiceDetailCallback {

    private var serviceId: String? = null
    val service = MutableLiveData<ServiceFolder?>()
    val serviceNotFound = MutableLiveData(false)

    override fun onViewReady(params: String?) {
        serviceId = params?.let { JsonParser.parseString(it).asJsonObject["serviceId"]?.asString }
        showWaitBlack(true)
        storesRepository.loadStoresServices(this)
    }

    override fun onLoadStoresServicesResponse(serviceFolders: List<ServiceFolder>) {
        storesRepository.getServiceDetailsById(this, serviceId)
    }

    override fun onLoadAllStoresServicesError(throwable: Throwable) {
        serviceNotFound.value = true
    }

    override fun onServicesAny() {
        showWaitBlack(false)
    }

    override fun onGetServiceDetailsByIdSuccess(serviceFolder: ServiceFolder) {
        service.value = serviceFolder
        toolbarTitle.value = serviceFolder.name
        if (serviceFolder.cServiceDetail?.bookable == true) {
            bottomButtonText.value = R.string.store_service_book
        }
    }

    override fun onGetServiceDetailsByIdNotFound() {
        serviceNotFound.value = true
    }

    /** Books the service in the booking screen, once the customer is logged in. */
    override fun onBottomButtonClicked() {
        val url = service.value?.cServiceDetail?.takeIf { it.bookable }?.bookingServicesUrl ?: return
        coordinator.requestLoginAndRedirectToNextScreen(aoc2SharedPreferences.isUserLoggedIn,
            AppCoordinatorImpl.BOOKING_KEY, Gson().toJson(InternalBrowserData("booking", url, null)))
    }
}
