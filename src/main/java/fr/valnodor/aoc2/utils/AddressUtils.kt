package fr.valnodor.aoc2.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

object AddressUtils {

    private const val CONTACT_ADDRESS_ID = "Contact postal address"

    /**
     * Adds the postal address of the register form (its "address", "zipCode", "city" and
     * "country", the keys of the form's address checks) to the new customer's address book, as the
     * contact address under the configured contact address id. A form without address adds none.
     */
    fun createAddress(customerId: String?, params: String, userDataTrackingRepository: UserDataTrackingRepository,
                      aoc2SharedPreferences: Aoc2SharedPreferences) {
        val form = Gson().fromJson(params, JsonObject::class.java) ?: return
        val field = { name: String -> form.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() } }
        val street = field("address")
        if (customerId == null || street == null) {
            return
        }
        val address = RNUserAddress(aoc2SharedPreferences.defaultContactAddressId ?: CONTACT_ADDRESS_ID, true,
                field("firstName"), field("lastName"), street, field("address2"), field("city"), field("zipCode"),
                field("country"), field("phone"))
        userDataTrackingRepository.addUserAddress(customerId, address)
    }
}
