/*
 * Logs a customer out and returns the app to a guest session. The logout call runs on an IO
 * thread. Its mapping step clears the stored authenticated user, saves the tokens from the
 * response headers, stores the customer id read from the access token and, if tracking is on,
 * resets the T2S ranking. The mapped body is delivered on the main thread to a LogoutUserCallBack,
 * together with the React Native bridge callback passed through unchanged.
 */
package fr.valnodor.aoc2.data.network.authentication

import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.model.authentication.AuthGuestResponse
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.TokenUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

class AuthRepository (private val guestAuthApiValnodorServiceCall: GuestAuthApiValnodorServiceCall,
                      private val aoc2SharedPreferences: Aoc2SharedPreferences) : BaseSimpleRepository<GuestAuthApiValnodorServiceCall, RemoteBasket>(guestAuthApiValnodorServiceCall) {



    fun logoutUser(logoutUserCallBack: LogoutUserCallBack, bridgeHandlerCallback: Callback?) {
        guestAuthApiValnodorServiceCall.logout()
            .subscribeOn(Schedulers.io())
            .map { datas ->
                // a null body fails here, before the stored user and tokens are touched
                datas.body()!!
                val accessToken = datas.headers().get("Authorization")
                val xJwtToken = datas.headers().get("x-jwt-auth")

                // clear the authenticated user before saving the new tokens
                aoc2SharedPreferences.clearAuthenticatedUser()

                TokenUtils.saveAccessTokenAndSfccToken(accessToken, xJwtToken, aoc2SharedPreferences)

                if (datas.body() != null) {
                    // save the customerId retrieved from the JWT Token
                    val customerId = TokenUtils.retrieveCustomerIdFromToken(accessToken!!)
                    if (customerId != null) {
                        aoc2SharedPreferences.customerId = customerId
                    }
                }
                // The ranking is reset with the literal "undefined", and only when T2S tracking is
                // enabled.
                if (aoc2SharedPreferences.enableT2sTracking)
                    KoinJavaComponent.inject<T2sRankingRepository>(T2sRankingRepository::class.java).value.updateT2SRanking("undefined")
                // A null body throws NullPointerException in map, so the callback gets
                // onLogoutUserFailed.
                datas.body()!!
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AuthGuestResponse> {
                // The Disposable is not kept, so the logout request cannot be cancelled from here.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(authGuestResponse: AuthGuestResponse) {
                    logoutUserCallBack.onLogoutUserSuccessful(authGuestResponse, bridgeHandlerCallback)
                }

                override fun onError(e: Throwable) {
                    logoutUserCallBack.onLogoutUserFailed(e, bridgeHandlerCallback)
                }

                // Under the RxJava contract, onComplete follows a successful onNext and is not
                // called after onError.
                override fun onComplete() {
                    logoutUserCallBack.onLogoutUserCompleted()
                }
            })
    }

    /**
     * The success and failure callbacks receive the bridge callback given to logoutUser; the
     * completion callback does not.
     */
    interface LogoutUserCallBack {
        fun onLogoutUserSuccessful(data: AuthGuestResponse?, bridgeHandlerCallback: Callback?)
        fun onLogoutUserFailed(throwable: Throwable?, bridgeHandlerCallback: Callback?)
        fun onLogoutUserCompleted()
    }

    companion object {
        const val TAG = "AuthRepository"
    }
}
