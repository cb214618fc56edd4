/*
 * Converts registration form data into profile and customer payloads, turns registration failures
 * into RnError values, and post-processes the register/login HTTP response. transformResponse
 * saves header tokens first, then returns an RnError built from the status or the parsed error
 * body, or, when a User body is present, updates shared preferences and triggers tracking, address
 * and order fetches before returning that User. buildRNError maps the server fault's statusCode to
 * a wording-config message, falling back to the fault's statusMessage. processLoginFBAEvent reuses
 * a map owned by the caller, so that map's earlier contents are discarded on each call.
 */
package fr.valnodor.aoc2.utils

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.account.authentication.remote.RNCustomerData
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUserProfileInfo
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.error.Fault
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference

object RegisterProcessHelper {

  @JvmStatic
  fun convertIntoRNUserProfileInfo(newRNFormData: RNFormData): RNUserProfileInfo {
    // The prefix is written onto the passed form object, so the caller's RNFormData also holds the
    // configured country after this call.
    newRNFormData.phonePrefix = LocaleUtils.getWordingConfigCountry()
    return RNUserProfileInfo(
      newRNFormData.birthday,
      newRNFormData.firstName,
      newRNFormData.gender,
      newRNFormData.lastName,
      newRNFormData.phonePrefix,
      newRNFormData.phone,
      newRNFormData.lastName2
    )
  }

  @JvmStatic
  fun buildRNError(
    e: Throwable,
    weakContext: WeakReference<Context>,
    settingsConfigurationRepository: SettingsConfigurationRepository
  ):
      RnError {
    // Stays INTERNAL for every outcome except the "InvalidCustomerCountry" status, which switches
    // it to NATIVE.
    var typeError = RnError.Type.INTERNAL
    if (e is HttpException) {
      // If the context has been collected, the HTTP code and exception message are returned
      // without parsing the fault.
      val context = weakContext.get() ?: return RnError(e.code(), e.message.toString(), typeError)

      val httpErrorFault = HttpErrorFault.getHttpErrorFault(e, context)
      // A missing fault, missing arguments or missing statusCode all end in the generic
      // form-recovery string from resources.
      val httpFaultArgument =
        httpErrorFault?.fault?.arguments ?: return RnError(
          e.code(),
          context.resources?.getString(R.string.form_recovery_error),
          typeError
        )

      val statusCode =
        httpFaultArgument.statusCode
          ?: return RnError(
            e.code(),
            context.resources?.getString(R.string.form_recovery_error),
            typeError
          )

      // Any branch can yield null (an absent wording key, an absent statusMessage, or the
      // InvalidCustomerCountry branch), and the elvis then falls back to statusMessage; e.g.
      // "InvalidCustomerCountry" returns the server's statusMessage with type NATIVE.
      val message = when (statusCode) {
        "CustomerAlreadyExists" ->
          settingsConfigurationRepository.getWordingConfigValue("register-error-CustomerAlreadyExists")
        "InvalidCustomerInformationException" ->
          settingsConfigurationRepository.getWordingConfigValue("register-error-InvalidCustomerInformationException")
        "OptinProviderVerificationResponse" -> httpFaultArgument.statusMessage
        "OptinProviderCreateAccountResponseSuccess" -> httpFaultArgument.statusMessage
        "InvalidCustomerCountry" -> {
          typeError = RnError.Type.NATIVE
          null
        }
        else -> settingsConfigurationRepository.getWordingConfigValue("loyalty-confirmation-failure-text")
      } ?: httpFaultArgument.statusMessage

      // Here the code field carries the server's statusCode string, not the numeric HTTP code.
      return RnError(statusCode, message, typeError)
    }

    val context = weakContext.get()

    // Non-HTTP throwables are reported as "500"; the message is null if the context is gone.
    return RnError("500", context?.resources?.getString(R.string.form_recovery_error), typeError)
  }

  @JvmStatic
  fun buildCustomerData(rnFormData: RNFormData): RNCustomerData {
    // Arguments are positional, so their order must match the RNCustomerData constructor; email
    // fills two of its slots.
    return RNCustomerData(
      rnFormData.birthday,
      rnFormData.consentMinor,
      rnFormData.isSubscribedByEmail,
      rnFormData.consentLoyaltyEnrollment,
      rnFormData.isSubscribedByMail,
      rnFormData.enableProfiling,
      rnFormData.isSubscribedByTextMessage,
      rnFormData.phonePrefix,
      rnFormData.email,
      rnFormData.firstName,
      rnFormData.gender,
      rnFormData.civility,
      rnFormData.lastName,
      rnFormData.lastName2,
      rnFormData.email,
      rnFormData.phone,
      rnFormData.optInNewsLetter,
      rnFormData.isConsentCGEstore,
      rnFormData.isConsentDataTransfer
    )
  }

  @JvmStatic
  @Throws(IOException::class)
  fun transformResponse(
    response: Response<User>,
    aoc2SharedPreferences: Aoc2SharedPreferences,
    params: String
  ): Any {
    // Starts as a generic error from the HTTP status; replaced by a parsed error fault or by a
    // body.
    var transformedResponse: Any = RnError(response.code(), response.message(), RnError.Type.INTERNAL)
    val gson = Gson()

    // Runs for every response, success or error, before the error body or the body is read.
    TokenUtils.saveAccessTokenAndSfccToken(
      response.headers()["Authorization"],
      response.headers()["x-jwt-auth"],
      aoc2SharedPreferences
    )

    // string() consumes the error body stream, so it can be read only once; an IOException here
    // propagates as declared.
    val errorBody = response.errorBody()?.string()
    val error: Fault? = if (errorBody != null) {
      gson.fromJson(errorBody, HttpErrorFault::class.java).fault
    } else null

    // A parsed fault replaces the HTTP status message with the fault's httpMessage but keeps the
    // HTTP code.
    error?.let {
      transformedResponse = RnError(response.code(), error.httpMessage, RnError.Type.INTERNAL)
    }

    // A non-null body overrides any error result, so a successful response always returns the
    // User.
    response.body()?.let { backUser ->
      if (aoc2SharedPreferences.enableT2sTracking) {
        // The T2S ranking is updated only when tracking is enabled and the user has an encrypted
        // email.
        val t2sRanking = KoinJavaComponent.inject<T2sRankingRepository>(T2sRankingRepository::class.java).value
          backUser.encryptedEmail?.let { t2sRanking.updateT2SRanking(it) }
      }
      // Logged in means the stored access token is not a guest token.
      aoc2SharedPreferences.isUserLoggedIn = !TokenUtils.isGuestToken(aoc2SharedPreferences.accessToken)
      val userDataTrackingRepository =
        KoinJavaComponent.inject<UserDataTrackingRepository>(UserDataTrackingRepository::class.java).value
      backUser.favoriteStoreId?.let {
        userDataTrackingRepository.getAndSaveFavoriteStoreName(it)
      }
      // customerId must be set before createAddress and getAndSaveOnlineOrders, which both receive
      // it.
      aoc2SharedPreferences.customerId = TokenUtils.retrieveCustomerIdFromToken(aoc2SharedPreferences.accessToken)
      AddressUtils.createAddress(
        aoc2SharedPreferences.customerId,
        params,
        userDataTrackingRepository,
        aoc2SharedPreferences
      )
      userDataTrackingRepository.getAndSaveOnlineOrders(aoc2SharedPreferences.customerId, 0)
      // In-store orders are fetched only for users with a card number.
      backUser.valnodorCardNumber?.let {
        userDataTrackingRepository.getAndSaveInStoreOrders(it)
      }

     // The caller receives the result as Any and must check whether it is a User or an RnError.
     transformedResponse = backUser
    }

    return transformedResponse
  }

  @JvmStatic
  fun processLoginFBAEvent(
    fbaEvents: MutableLiveData<FBAEvents>,
    fbaEventsMap: MutableMap<String, Any>,
    emptyOrPrefilled: String,
    index: Int
  ) {
    // Clearing first leaves only the two keys below; the same map instance is posted, so later
    // changes the caller makes to it also show in the event.
    fbaEventsMap.clear()
    fbaEventsMap["sign_up_method"] = emptyOrPrefilled
    fbaEventsMap["sign_up_account"] = index
    // postValue can be called from any thread; if several values are posted before the main thread
    // runs, observers see only the last one.
    fbaEvents.postValue(FBAEvents("login", fbaEventsMap))
  }
}
