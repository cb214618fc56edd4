/*
 * Registers a user, logs that same user in, and hands the login result, turned into a JSON string,
 * to a callback on the main thread. registerUser runs the register call and the login in one chain
 * on the io scheduler. RegisterProcessHelper.transformResponse maps the login result using the
 * stored preferences and params, and Gson serializes that result. Success and failure both go to
 * the RegisterWithoutCardCallback, together with the React Native Callback it should answer.
 */
package fr.valnodor.aoc2.data.account

import android.annotation.SuppressLint

import com.facebook.react.bridge.Callback
import com.google.gson.Gson

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.RegisterProcessHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RegisterWithoutCardRepository(registerUserServiceCall: RegisterUserServiceCall, private val aoc2SharedPreferences: Aoc2SharedPreferences, private val authenticationServiceCallUser: AuthenticationServiceCallUser) : BaseSimpleRepository<RegisterUserServiceCall, String?>(registerUserServiceCall) {


    @SuppressLint("CheckResult")
    fun registerUser(registerWithoutCardCallback: RegisterWithoutCardCallback, rnFormData: RNFormData, params: String,callback: Callback) {
        val gson = Gson()

        val data = RegisterProcessHelper.buildCustomerData(rnFormData)
        // serviceCall comes from the base repository and is asserted non-null here, so a null
        // value throws before anything is subscribed.
        serviceCall!!.register(data, rnFormData)
            .subscribeOn(Schedulers.io())
            .flatMap {
                authenticationServiceCallUser.login(rnFormData.email, rnFormData.password)
            }
            .map {
                val ret =  RegisterProcessHelper.transformResponse(
                    it,
                    aoc2SharedPreferences,
                    params
                )
                gson.toJson(ret)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "onSubscribe")
                }

                override fun onNext(jsonResponseString: String) {
                    Aoc2Log.d(TAG, "onNext - all success = $jsonResponseString")
                    registerWithoutCardCallback.onRegisteredUser(jsonResponseString, callback)

                }

                // Errors from registration, login, the response transform or JSON serialization
                // all end up here, delivered on the main thread.
                override fun onError(e: Throwable) {
                    Aoc2Log.d(TAG, "onError, trying to register:${e.message}")
                    registerWithoutCardCallback.onError(e,callback)
                }

                override fun onComplete() {
                    Aoc2Log.d(TAG, "onComplete")
                }
            })
    }
    companion object {
        val TAG = RegisterWithoutCardRepository::class.java.simpleName
    }
}
