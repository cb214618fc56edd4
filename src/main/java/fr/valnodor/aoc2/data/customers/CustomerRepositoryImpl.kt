package fr.valnodor.aoc2.data.customers

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.customers.remote.CustomerUpdateResponse
import fr.valnodor.aoc2.data.network.customers.CustomersServiceCall
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Updates of the customer's record: the preferred brand, whose offer the customer then gets.
 */
class CustomerRepositoryImpl(customersServiceCall: CustomersServiceCall) :
        BaseSimpleRepository<CustomersServiceCall, CustomerUpdateResponse>(customersServiceCall) {

    /** The source says where the choice was made ("isBasket" or "account"). */
    fun updateUserPreferredBrand(callBack: UpdatePreferredBrandCallBack, customerId: String?, brandId: String?, source: String) {
        serviceCall.setPreferredBrand(customerId, brandId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onAny() }
                .subscribe({ callBack.onUpdatePreferredBrandSuccess(it.preferredBrand) }, { callBack.onUpdatePreferredBrandError(it) })
    }

    interface UpdatePreferredBrandCallBack {
        fun onUpdatePreferredBrandSuccess(preferredBrandId: String?)
        fun onUpdatePreferredBrandError(e: Throwable?)
        fun onAny()
    }
}
