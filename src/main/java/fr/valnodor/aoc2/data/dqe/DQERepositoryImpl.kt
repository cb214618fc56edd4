/*
 * Sends four address and contact checks to a network service and reports each outcome through its
 * own callback interface. Every method follows the same path: the service's Observable is mapped
 * to a JSON string with one shared Gson, the request runs on the RxJava io scheduler, and results
 * arrive on the Android main thread. A success value goes to the callback's success method, a
 * failure becomes an RnError for its error method, and onAny runs last in either case. The React
 * Native Callback is never invoked here; it is passed through unchanged to every callback method.
 */
package fr.valnodor.aoc2.data.dqe

import android.app.Application

import com.facebook.react.bridge.Callback
import com.google.gson.Gson

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.dqe.DQEServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

/**
 * The Application is used only to build HTTP error details in the error handlers. The service call
 * is handed to BaseSimpleRepository, and each method reaches the network through serviceCall.
 */
class DQERepositoryImpl(private val application: Application, dqeServiceCall: DQEServiceCall)
    : BaseSimpleRepository<DQEServiceCall, Any>(dqeServiceCall), DQERepository {

    /**
     * One Gson instance is shared by all four requests and turns each response object into the
     * JSON string given to the success callbacks.
     */
    private val gson:Gson = Gson()

    companion object {
        private const val TAG: String = "DQERepositoryImpl"
    }

    /**
     * Checks an email through the service, passing a null email on unchanged. Nothing is returned
     * and the subscription is not kept, so the caller learns the result only through dqeCallback.
     */
    override fun validateEmail(dqeCallback: DQEEmailCallback, email: String?, bridgeHandlerCallback: Callback) {
        // subscribeOn affects the upstream wherever it is placed, so the request and the Gson
        // mapping run on an io thread, while observeOn moves every observer callback below onto
        // the main thread.
        serviceCall.validateEmail(email)
            .map { gson.toJson(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "validateEmail onSubscribe")
                }

                // Runs once for each item the service emits, each time with the JSON of that item.
                override fun onNext(jsonString: String) {
                    Aoc2Log.d(TAG, "validateEmail onNext")
                    dqeCallback.onEmailValidated(jsonString, bridgeHandlerCallback)
                }

                // An HttpException reaches onEmailValidationError with its status code. Any other
                // error, such as a network failure, reaches it with code -1 and the exception
                // message.
                override fun onError(e: Throwable) {
                    Aoc2Log.d(TAG, "validateEmail onError")
                    // A failure thrown by the Gson mapping also lands here and, not being an
                    // HttpException, takes the -1 branch; for example an IOException with message
                    // "timeout" gives RnError(-1, "timeout", NATIVE).
                    when(e){
                        is HttpException -> {
                            // The HTTP status becomes the error code, and when getHttpErrorFault
                            // yields null the safe call leaves the message null; a 404 response
                            // gives RnError(404, raw error string or null, NATIVE).
                            val httpErrorData = HttpErrorFault.getHttpErrorFault(e, application)
                            val rnError = RnError(e.code(), httpErrorData?.getRawErrorString(httpErrorData), RnError.Type.NATIVE)
                            dqeCallback.onEmailValidationError(rnError, bridgeHandlerCallback)
                        }
                        else -> dqeCallback.onEmailValidationError(RnError(-1, e.message, RnError.Type.NATIVE), bridgeHandlerCallback)
                    }
                    // RxJava ends a stream with either onError or onComplete, never both, so onAny
                    // runs at most once per request and always after the error callback has
                    // returned.
                    dqeCallback.onAny()
                }

                // Called after the last onNext. A stream that never terminates never reaches
                // onAny.
                override fun onComplete() {
                    Aoc2Log.d(TAG, "validateEmail onComplete")
                    dqeCallback.onAny()
                }
            })
    }

    /**
     * Same flow as validateEmail for a phone number and country, both nullable and forwarded
     * unchanged to validatePhone; results go to dqePhoneNumberCallback.
     */
    override fun validatePhoneNumber(dqePhoneNumberCallback: DQEPhoneNumberCallback, phone: String?, country: String?, bridgeHandlerCallback: Callback) {
        serviceCall.validatePhone(phone, country)
            .map { gson.toJson(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "validatePhoneNumber onSubscribe")
                }

                override fun onNext(jsonString: String) {
                    Aoc2Log.d(TAG, "validatePhoneNumber onNext")
                    dqePhoneNumberCallback.onPhoneNumberValidated(jsonString, bridgeHandlerCallback)
                }

                // Every error is reported as a validation error, with code -1 when it is not an
                // HttpException.
                override fun onError(e: Throwable) {
                    Aoc2Log.d(TAG, "validatePhoneNumber onError")
                    when(e){
                        is HttpException -> {
                            // Same mapping as the email path: the status code becomes the error
                            // code and the raw error string, or null, becomes the message.
                            val httpErrorData = HttpErrorFault.getHttpErrorFault(e, application)
                            val rnError = RnError(e.code(), httpErrorData?.getRawErrorString(httpErrorData), RnError.Type.NATIVE)
                            dqePhoneNumberCallback.onPhoneNumberValidationError(rnError, bridgeHandlerCallback)
                        }
                        else -> dqePhoneNumberCallback.onPhoneNumberValidationError(RnError(-1, e.message, RnError.Type.NATIVE), bridgeHandlerCallback)
                    }
                    // onAny follows the error callback on the main thread, so it also runs when
                    // validation fails.
                    dqePhoneNumberCallback.onAny()
                }

                override fun onComplete() {
                    Aoc2Log.d(TAG, "validatePhoneNumber onComplete")
                    dqePhoneNumberCallback.onAny()
                }
            })
    }

    /**
     * Asks for cities matching a zip code and country, both nullable. The scheduling and error
     * handling are the same as for email, and the results go to the onGetCitySuggestion methods of
     * dqeCallback.
     */
    override fun getCitySuggestion(dqeCallback: DQECitySuggestionCallback, zipCode: String?, country: String?, bridgeHandlerCallback: Callback) {
        serviceCall.getCitySuggestion(zipCode, country)
            .map { gson.toJson(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "getCitySuggestion onSubscribe")
                }

                override fun onNext(jsonString: String) {
                    Aoc2Log.d(TAG, "getCitySuggestion onNext")
                    dqeCallback.onGetCitySuggestionSuccess(jsonString, bridgeHandlerCallback)
                }

                // Every error is reported to onGetCitySuggestionError, with code -1 when it is not
                // an HttpException.
                override fun onError(e: Throwable) {
                    Aoc2Log.d(TAG, "getCitySuggestion onError")
                    when(e){
                        is HttpException -> {
                            // A non-2xx response keeps its status code here instead of -1.
                            val httpErrorData = HttpErrorFault.getHttpErrorFault(e, application)
                            val rnError = RnError(e.code(), httpErrorData?.getRawErrorString(httpErrorData), RnError.Type.NATIVE)
                            dqeCallback.onGetCitySuggestionError(rnError, bridgeHandlerCallback)
                        }
                        else -> dqeCallback.onGetCitySuggestionError(RnError(-1, e.message, RnError.Type.NATIVE), bridgeHandlerCallback)
                    }
                    dqeCallback.onAny()
                }

                override fun onComplete() {
                    Aoc2Log.d(TAG, "getCitySuggestion onComplete")
                    dqeCallback.onAny()
                }
            })
    }

    /**
     * Address lookup built on the same chain; address and country may be null and reach the
     * service untouched.
     */
    override fun getAddressSuggestion(dqeCallback: DQEAddressSuggestionCallback, address: String?, country: String?, bridgeHandlerCallback: Callback) {
        serviceCall.getAddressSuggestion(address, country)
            .map { gson.toJson(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Aoc2Log.d(TAG, "getAddressSuggestion onSubscribe")
                }

                override fun onNext(jsonString: String) {
                    Aoc2Log.d(TAG, "getAddressSuggestion onNext")
                    dqeCallback.onGetAddressSuggestionSuccess(jsonString, bridgeHandlerCallback)
                }

                // Every error is reported to onGetAddressSuggestionError, with code -1 when it is
                // not an HttpException.
                override fun onError(e: Throwable) {
                    Aoc2Log.d(TAG, "getAddressSuggestion onError")
                    when(e){
                        is HttpException -> {
                            // HTTP failures keep their status code; the message is whatever
                            // getRawErrorString returns, or null.
                            val httpErrorData = HttpErrorFault.getHttpErrorFault(e, application)
                            val rnError = RnError(e.code(), httpErrorData?.getRawErrorString(httpErrorData), RnError.Type.NATIVE)
                            dqeCallback.onGetAddressSuggestionError(rnError, bridgeHandlerCallback)
                        }
                        else -> dqeCallback.onGetAddressSuggestionError(RnError(-1, e.message, RnError.Type.NATIVE), bridgeHandlerCallback)
                    }
                    dqeCallback.onAny()
                }

                // Runs once the suggestions have been delivered; onAny is then the last call
                // dqeCallback receives for this request.
                override fun onComplete() {
                    Aoc2Log.d(TAG, "getAddressSuggestion onComplete")
                    dqeCallback.onAny()
                }
            })
    }

    /**
     * onAny is the single terminal hook. It runs after the success path completes or after any
     * error callback.
     */
    interface DQEEmailCallback {
        fun onEmailValidated(jsonString:String, bridgeHandlerCallback: Callback)
        fun onEmailValidationError(e: RnError, bridgeHandlerCallback: Callback)
        fun onAny()
    }

    /**
     * Phone counterpart of DQEEmailCallback: the success method gets the JSON string, the error
     * method an RnError, and onAny runs after either outcome.
     */
    interface DQEPhoneNumberCallback {
        fun onPhoneNumberValidated(jsonString:String, bridgeHandlerCallback: Callback)
        fun onPhoneNumberValidationError(e: RnError, bridgeHandlerCallback: Callback)
        fun onAny()
    }

    /**
     * Receives city suggestion results in the same order: success or error first, then onAny.
     */
    interface DQECitySuggestionCallback {
        fun onGetCitySuggestionSuccess(jsonString:String, bridgeHandlerCallback: Callback)
        fun onGetCitySuggestionError(rnError: RnError, bridgeHandlerCallback: Callback)
        fun onAny()
    }

    /**
     * Receives address suggestion results; as with the other callbacks, onAny comes after the
     * success stream completes or after the error method.
     */
    interface DQEAddressSuggestionCallback {
        fun onGetAddressSuggestionSuccess(jsonString:String, bridgeHandlerCallback: Callback)
        fun onGetAddressSuggestionError(rnError: RnError, bridgeHandlerCallback: Callback)
        fun onAny()
    }
}
