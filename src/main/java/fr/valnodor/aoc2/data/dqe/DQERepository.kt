package fr.valnodor.aoc2.data.dqe

import com.facebook.react.bridge.Callback

/**
 * The DQE checks of the register and profile forms; each result goes to its callback with the
 * bridge callback that asked for it.
 */
interface DQERepository {
    fun validateEmail(dqeCallback: DQERepositoryImpl.DQEEmailCallback, email: String?, bridgeHandlerCallback: Callback)
    fun validatePhoneNumber(dqePhoneNumberCallback: DQERepositoryImpl.DQEPhoneNumberCallback, phone: String?, country: String?, bridgeHandlerCallback: Callback)
    fun getCitySuggestion(dqeCallback: DQERepositoryImpl.DQECitySuggestionCallback, zipCode: String?, country: String?, bridgeHandlerCallback: Callback)
    fun getAddressSuggestion(dqeCallback: DQERepositoryImpl.DQEAddressSuggestionCallback, address: String?, country: String?, bridgeHandlerCallback: Callback)
}
