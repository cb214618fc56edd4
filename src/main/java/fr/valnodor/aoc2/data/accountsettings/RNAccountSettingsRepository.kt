/*
 * Wraps the AccountSettingsServiceCall requests in one shared pipeline: each request is subscribed
 * on the io scheduler, observed on the Android main thread, and its result or failure is handed to
 * a callback interface that the caller supplies. Most methods also pass the React Native bridge
 * Callback through unchanged. Most methods run an Any callback in doFinally, after the success or
 * failure callback; updateUserInfo and getAddressSuggestions have no such callback. The
 * updateUserInfo and saveUserAddress failures are turned into RnError from the HTTP error, using
 * the application context. No subscription is kept, so nothing here cancels a request.
 */
package fr.valnodor.aoc2.data.accountsettings

import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUpdateLoyaltyStatusBody
import com.google.gson.Gson
import android.app.Application
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.UserAddresses
import fr.valnodor.aoc2.data.accountsettings.communicationsettings.RNUserCommunicationPreferences
import fr.valnodor.aoc2.data.accountsettings.profilesettings.CookieBody
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUserProfileInfo
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.servicecalls.MarketConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * The logged-in customer's account settings: profile, communication choices, address book and
 * web session cookies. Requests run on the io scheduler; each result goes to the caller's callback
 * on the main thread, with the bridge callback that asked for it.
 */
class RNAccountSettingsRepository(private val application: Application, accountSettingsServiceCall: AccountSettingsServiceCall) :
        BaseSimpleRepository<AccountSettingsServiceCall, User>(accountSettingsServiceCall) {

    /**
     * A refusal that carries the server's reason goes to onUpdateUserInfoFailedWithRNError, any
     * other failure to onUpdateUserInfoFailed.
     */
    fun updateUserInfo(customerId: String, userProfileInfo: RNUserProfileInfo, dataId: String?, verificationCode: String?,
                       bridgeHandlerCallback: Callback?, updateUserInfoCallBack: UpdateUserInfoCallBack) {
        // serviceCall is the AccountSettingsServiceCall given to the constructor and held by
        // BaseSimpleRepository.
        serviceCall.updateUserInfo(customerId, userProfileInfo, dataId, verificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateUserInfoCallBack.onUpdateUserInfoSuccessful(it, bridgeHandlerCallback) }, { e ->
                    val httpException = e as? HttpException
                    // The safe-call chain gives null when e is not an HttpException, or when the
                    // fault or its arguments is null.
                    val arguments = httpException?.let { HttpErrorFault.getHttpErrorFault(it, application) }?.fault?.arguments
                    // Both must be non-null. For example, a 400 whose fault has arguments gives an
                    // RnError with code "400" and the arguments' statusMessage. A network
                    // IOException, or a 400 without fault arguments, goes to
                    // onUpdateUserInfoFailed instead.
                    if (httpException != null && arguments != null) {
                        // The Int constructor turns the HTTP code into its string, for example 409
                        // into "409".
                        val rnError = RnError(httpException.code(), arguments.statusMessage, RnError.Type.INTERNAL)
                        updateUserInfoCallBack.onUpdateUserInfoFailedWithRNError(rnError, bridgeHandlerCallback)
                    } else {
                        // The bridge callback is not passed on this path, unlike the RnError path.
                        updateUserInfoCallBack.onUpdateUserInfoFailed(e)
                    }
                })
    }

    /** The same update, for a phone number checked by the SMS code of the verification dataId. */
    fun updateUserInfoWithVerificationCode(customerId: String, userProfileInfo: RNUserProfileInfo, dataId: String?, verificationCode: String?,
                                           bridgeHandlerCallback: Callback?, updateUserInfoCallBack: UpdateUserInfoCallBack) =
            updateUserInfo(customerId, userProfileInfo, dataId, verificationCode, bridgeHandlerCallback, updateUserInfoCallBack)

    fun updateUserCommunicationPreferences(callBack: UpdateUserCommunicationPreferencesCallBack, customerId: String,
                                           preferences: RNUserCommunicationPreferences) {
        // Neither result callback gets a bridge Callback here;
        // onAnyUpdateUserCommunicationPreferences runs after either of them.
        serviceCall.updateUserCommunicationPreferences(customerId, preferences)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onAnyUpdateUserCommunicationPreferences() }
                .subscribe({ callBack.onUpdateCommunicationPreferencesSuccessful(it) }, { callBack.onUpdateCommunicationPreferencesFailed(it) })
    }

    fun fetchUserAddresses(callBack: FetchUserAddressesCallBack, customerId: String, start: Int, count: Int, bridgeHandlerCallback: Callback?) {
        // start and count go to getUserAddresses unchanged; nothing here checks their range.
        serviceCall.getUserAddresses(customerId, start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onFetchingUserAddressesAny() }
                .subscribe({ callBack.onFetchingUserAddressesSuccessful(it, bridgeHandlerCallback) },
                        { callBack.onFetchingUserAddressesFailed(it, bridgeHandlerCallback) })
    }

    /** A refused deletion comes as a response, which is turned into its HttpException. */
    fun deleteUserAddress(callBack: DeleteUserAddressCallBack, customerId: String, addressId: String?, bridgeHandlerCallback: Callback) {
        serviceCall.deleteUserAddress(customerId, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onDeleteUserAddressAny() }
                .subscribe({
                    // For example, a 404 response is wrapped as HttpException(it) with code 404
                    // and reaches the same failure callback as a network error.
                    if (it.isSuccessful) callBack.onDeleteUserAddressSuccess(bridgeHandlerCallback)
                    else callBack.onDeleteUserAddressFailed(HttpException(it), bridgeHandlerCallback)
                }, { callBack.onDeleteUserAddressFailed(it, bridgeHandlerCallback) })
    }

    /**
     * Adds the address (addressId null) or changes the address addressId into it. A refusal goes to
     * the callback as the server's error (HTTP code and message).
     */
    fun saveUserAddress(callBack: SaveUserAddressCallBack, customerId: String, addressId: String?, address: RNUserAddress,
                        bridgeHandlerCallback: Callback?) {
        (if (addressId == null) serviceCall.addUserAddress(customerId, address) else serviceCall.updateUserAddress(customerId, addressId, address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onSavingUserAddressAny() }
                .subscribe({ callBack.onSavingUserAddressSuccessful(it, bridgeHandlerCallback) }, { e ->
                    val httpException = e as? HttpException
                    // fault is null for non-HTTP failures; for HTTP failures it is used whatever
                    // its content, unlike in updateUserInfo.
                    val fault = httpException?.let { HttpErrorFault.getHttpErrorFault(it, application) }
                    // An HTTP refusal keeps its code, with the fault's raw error string as the
                    // message (null without a fault), so a 400 gives code "400". Any other
                    // failure, such as a timeout, is reported as code "500" with the exception's
                    // message and the NATIVE type.
                    val rnError = if (httpException != null) RnError(httpException.code(), fault?.rawErrorString, RnError.Type.INTERNAL)
                            else RnError(500, e.message, RnError.Type.NATIVE)
                    // Every failure reaches this callback as an RnError, never as a Throwable;
                    // onSavingUserAddressAny runs afterwards.
                    callBack.onSavingUserAddressFailed(rnError, bridgeHandlerCallback)
                })
    }

    /**
     * The market's suggestions for a place of the address form: Romania's cities of a county,
     * Turkey's districts of a city, else the areas of a Middle East city (city value).
     */
    fun getAddressSuggestions(callBack: AddressSuggestionsCallBack, place: String, bridgeHandlerCallback: Callback?) {
        // Observable<out Any> lets these calls share the chain below; the emitted element reaches
        // the callback untyped.
        val suggestions: Observable<out Any> = when {
            // Romania is checked before Turkey, and any other market, whatever it is, takes the
            // areas call.
            MarketConfig.isROMarket() -> serviceCall.getCitiesSuggestions(place)
            MarketConfig.isTRMarket() -> serviceCall.getDistrictsByCitiesSuggestions(place)
            else -> serviceCall.getMiddleEastAreasByCitiesSuggestions(place)
        }
        // This chain has no doFinally, so only the success or the failure callback runs.
        suggestions.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callBack.onAddressSuggestionsSuccessful(it, bridgeHandlerCallback) },
                        { callBack.onAddressSuggestionsFailed(it, bridgeHandlerCallback) })
    }

    interface SaveUserAddressCallBack {
        fun onSavingUserAddressAny()
        fun onSavingUserAddressSuccessful(address: RNUserAddress, bridgeHandlerCallback: Callback?)
        fun onSavingUserAddressFailed(rnError: RnError, bridgeHandlerCallback: Callback?)
    }

    /**
     * suggestions is whatever the market's call emitted, so its shape depends on the branch taken
     * in getAddressSuggestions.
     */
    interface AddressSuggestionsCallBack {
        fun onAddressSuggestionsSuccessful(suggestions: Any, bridgeHandlerCallback: Callback?)
        fun onAddressSuggestionsFailed(e: Throwable, bridgeHandlerCallback: Callback?)
    }

    /** The web session's cookies, from the answer's Set-Cookie headers, as one Cookie header value. */
    fun getUserCookies(callBack: UserCookieCallback, cookieBody: CookieBody) {
        // A non-2xx response becomes an HttpException on onUserCookieError, as a network failure
        // does; no bridge callback is carried.
        serviceCall.getUserCookies(cookieBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onUserCookieAny() }
                .subscribe({
                    // Each Set-Cookie value is cut at its first ';', which drops its attributes,
                    // and the parts are joined with "; ". For example, "a=1; Path=/" and "b=2;
                    // HttpOnly" give "a=1; b=2". No Set-Cookie header gives an empty string.
                    if (it.isSuccessful) callBack.onUserCookieSuccess(it.headers().values("Set-Cookie").joinToString("; ") { cookie -> cookie.substringBefore(';') })
                    else callBack.onUserCookieError(HttpException(it))
                }, { callBack.onUserCookieError(it) })
    }

    /** The customer's copy after the change goes to the callback as JSON. */
    fun updateUserLoyalty(callBack: UpdateUserLoyaltyStatusCallback, customerId: String, body: RNUpdateLoyaltyStatusBody,
                          bridgeHandlerCallback: Callback?) {
        // A new Gson instance serialises the emitted object; by Gson's default, null fields are
        // left out of the JSON.
        serviceCall.updateUserLoyaltyStatus(customerId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onUpdateUserLoyaltyStatusAny() }
                .subscribe({ callBack.onUpdateUserLoyaltyStatusSuccess(Gson().toJson(it), bridgeHandlerCallback) },
                        { callBack.onUpdateUserLoyaltyStatusError(it, bridgeHandlerCallback) })
    }

    interface UpdateUserLoyaltyStatusCallback {
        fun onUpdateUserLoyaltyStatusSuccess(jsonString: String?, callBack: Callback?)
        fun onUpdateUserLoyaltyStatusAny()
        fun onUpdateUserLoyaltyStatusError(e: Throwable?, bridgeHandlerCallback: Callback?)
    }

    /**
     * onUpdateUserInfoFailed carries no bridge Callback, while the two other methods get the one
     * passed to updateUserInfo.
     */
    interface UpdateUserInfoCallBack {
        fun onUpdateUserInfoSuccessful(user: User?, bridgeHandlerCallback: Callback?)
        fun onUpdateUserInfoFailedWithRNError(rnError: RnError?, bridgeHandlerCallback: Callback?)
        fun onUpdateUserInfoFailed(e: Throwable)
    }

    interface UpdateUserCommunicationPreferencesCallBack {
        fun onAnyUpdateUserCommunicationPreferences()
        fun onUpdateCommunicationPreferencesSuccessful(user: User)
        fun onUpdateCommunicationPreferencesFailed(e: Throwable)
    }

    interface FetchUserAddressesCallBack {
        fun onFetchingUserAddressesAny()
        fun onFetchingUserAddressesSuccessful(userAddresses: UserAddresses, bridgeHandlerCallback: Callback?)
        fun onFetchingUserAddressesFailed(e: Throwable, bridgeHandlerCallback: Callback?)
    }

    /**
     * The bridge Callback is non-null here, matching deleteUserAddress, which requires one.
     */
    interface DeleteUserAddressCallBack {
        fun onDeleteUserAddressAny()
        fun onDeleteUserAddressSuccess(bridgeHandlerCallback: Callback)
        fun onDeleteUserAddressFailed(e: Throwable, bridgeHandlerCallback: Callback)
    }

    /**
     * onUserCookieAny runs after onUserCookieSuccess or onUserCookieError.
     */
    interface UserCookieCallback {
        fun onUserCookieAny()
        fun onUserCookieSuccess(cookie: String?)
        fun onUserCookieError(it: Throwable?)
    }

    /** The saved address becomes the basket's billing address; the basket after the change goes to the callback as JSON. */
    fun setUserInvoiceAddress(callBack: SetUserInvoiceAddressesCallBack, basketId: String, customerAddressId: String,
                              bridgeHandlerCallback: Callback) {
        // basketId and customerAddressId go to the call unchanged; the emitted basket is
        // serialised with a new Gson, as in updateUserLoyalty.
        serviceCall.setUserInvoiceAddress(basketId, customerAddressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { callBack.onSettingUserInvoiceAddressAny() }
                .subscribe({ callBack.onSettingUserInvoiceAddressSuccessful(Gson().toJson(it), bridgeHandlerCallback) },
                        { callBack.onSettingUserInvoiceAddressFailed(it, bridgeHandlerCallback) })
    }

    interface SetUserInvoiceAddressesCallBack {
        fun onSettingUserInvoiceAddressAny()
        fun onSettingUserInvoiceAddressSuccessful(jsonToReturn: String, bridgeHandlerCallback: Callback)
        fun onSettingUserInvoiceAddressFailed(t: Throwable, bridgeHandlerCallback: Callback)
    }
}
