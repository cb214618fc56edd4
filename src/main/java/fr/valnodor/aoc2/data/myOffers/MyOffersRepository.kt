/*
 * Fetches banner and customer offers through the inherited serviceCall on the IO scheduler; each
 * request maps an error to an empty stream, so subscribers get completion without items instead of
 * onError.
 */
package fr.valnodor.aoc2.data.myOffers

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.myOffers.remote.BeautyBannerOffers
import fr.valnodor.aoc2.data.myOffers.remote.CustomerOffersResponse
import fr.valnodor.aoc2.data.network.myOffers.MyOffersServiceCall

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class MyOffersRepository(serviceCall: MyOffersServiceCall) :
    BaseSimpleRepository<MyOffersServiceCall, String>(serviceCall) {

    /**
     * Returns null when serviceCall is null.
     */
    fun getBeautyBannerOffers(): Observable<BeautyBannerOffers>? =
        serviceCall?.getBeautyBannerOffers()?.subscribeOn(Schedulers.io())?.onErrorResumeNext(Observable.empty())

    fun getOffers(
        isLoggedIn: Boolean?,
        customerId: String?,
        isBasketOffers: Boolean
    ): Observable<CustomerOffersResponse> {
            // A null isLoggedIn counts as logged out; logged in without a customerId yields an
            // empty stream.
            return if (isLoggedIn == true) {
                (customerId?.let {
                    serviceCall?.getOffers(it, isBasketOffers)
                        ?.subscribeOn(Schedulers.io())?.onErrorResumeNext(Observable.empty())
                } ?: Observable.empty<CustomerOffersResponse>()) as Observable<CustomerOffersResponse>
            } else {
                // Logged-out offers are wrapped into a CustomerOffersResponse whose cHubOffers is
                // null and whose cOffers holds the response data.
                serviceCall?.getEcrmOffers()?.subscribeOn(Schedulers.io())?.flatMap { offerResponse ->
                    Observable.just(CustomerOffersResponse(null, offerResponse.data))
                }?.onErrorResumeNext(Observable.empty()) as Observable<CustomerOffersResponse>
            }
    }

}
