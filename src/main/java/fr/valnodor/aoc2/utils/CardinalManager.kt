/*
 * Wraps the one Cardinal SDK instance used for card authentication. initiateCardinalSession sets
 * its environment, timeouts and challenge UI, setupWithJWT starts a session from a JWT and emits
 * the consumer session id, and proceedAuthWithTransactionId continues a transaction's
 * authentication and maps the outcome to a DspValidatedTransactionResponse. All three act on the
 * same instance held in the companion, so the configuration from the first applies to the later
 * calls. The two session calls return RxJava Observables whose SDK work starts only on
 * subscription.
 */
package fr.valnodor.aoc2.utils

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.cardinalcommerce.cardinalmobilesdk.Cardinal
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalRenderType
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import com.cardinalcommerce.shared.userinterfaces.UiCustomization

import fr.valnodor.aoc2.data.DspValidatedTransactionResponse
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

import org.json.JSONArray

class CardinalManager {

    companion object {
        private val TAG = "CardinalManager"

        /**
         * Obtained once when the companion loads and shared by every method below, so configure,
         * init and cca_continue all work on the same SDK state.
         */
        private val cardinal = Cardinal.getInstance()

        @JvmStatic
        fun initiateCardinalSession(context: Context?) {
            val cardinalConfigurationParameters = CardinalConfigurationParameters()

            // Any remote config answer other than production selects staging.
            if (RemoteConfigSingleton.isProductionEnvironment()) {
                cardinalConfigurationParameters.environment = CardinalEnvironment.PRODUCTION
            } else {
                cardinalConfigurationParameters.environment = CardinalEnvironment.STAGING
            }
            cardinalConfigurationParameters.requestTimeout = 10000
            cardinalConfigurationParameters.challengeTimeout = 5

            // All five render types are declared, sent to the SDK as a JSON array.
            val jsonArrayType = JSONArray()
            jsonArrayType.put(CardinalRenderType.OTP)
            jsonArrayType.put(CardinalRenderType.SINGLE_SELECT)
            jsonArrayType.put(CardinalRenderType.MULTI_SELECT)
            jsonArrayType.put(CardinalRenderType.OOB)
            jsonArrayType.put(CardinalRenderType.HTML)

            cardinalConfigurationParameters.renderType = jsonArrayType
            cardinalConfigurationParameters.uiType = CardinalUiType.BOTH
            cardinalConfigurationParameters.uiCustomization = UiCustomization()

            cardinal.configure(context, cardinalConfigurationParameters)

            //Get configuration warnings
            val warnings = cardinal.warnings
            // Warnings are only logged, never thrown, so configuration problems do not stop this
            // call.
            Aoc2Log.w(TAG, warnings.toString())

        }


        @JvmStatic
        fun setupWithJWT(jwt: String?): Observable<String> {
            // Observable.create is cold: every subscription calls cardinal.init again with the
            // same JWT.
            return Observable.create { emitter ->
                cardinal.init(jwt, object : CardinalInitService {
                    override fun onSetupCompleted(consumerSessionId: String) {
                        // The session id is emitted once and the stream completes.
                        emitter.onNext(consumerSessionId)
                        emitter.onComplete()
                    }

                    override fun onValidated(
                        validateResponse: ValidateResponse,
                        serverJwt: String?
                    ) {
                        when {
                            // The action code is compared by its string form; SUCCESS only logs,
                            // and any other code ends the stream with a generic error.
                            validateResponse.actionCode.string == "SUCCESS" -> {
                                Aoc2Log.d(TAG, "Retrieved consumerSessionId")
                            }
                            else -> emitter.onError(Throwable("error"))
                        }

                    }
                })
            }
        }

        /**
         * Proceeds to authentication
         */
        @JvmStatic
        fun proceedAuthWithTransactionId(transactionId: String, payload: String, activity: AppCompatActivity?): Observable<DspValidatedTransactionResponse> {
            // With a null activity, cca_continue is never called and subscribers get one FAIL
            // result with a null JWT at once.
            if (activity == null) {
                return Observable.just(DspValidatedTransactionResponse(DspValidatedTransactionResponse.DspTransactionActionType.FAIL, null))
            }

            return Observable.create<DspValidatedTransactionResponse> {

                cardinal.cca_continue(transactionId, payload, activity) { _, validateResponse, serverJwt ->
                    when (validateResponse?.actionCode) {
                        // SUCCESS and NOACTION both count as authenticated and pass the server JWT
                        // on; any other code, including a null validateResponse, becomes FAIL with
                        // no JWT. Each callback emits one item and completes, so failures arrive
                        // as values, never through onError.
                        CardinalActionCode.SUCCESS, CardinalActionCode.NOACTION -> {
                            it.onNext(DspValidatedTransactionResponse(DspValidatedTransactionResponse.DspTransactionActionType.SUCCESS, serverJwt))
                            it.onComplete()
                        }
                        else -> {
                            it.onNext(DspValidatedTransactionResponse(DspValidatedTransactionResponse.DspTransactionActionType.FAIL, null))
                            it.onComplete()
                        }
                    }
                }
            }

        }

    }
}
