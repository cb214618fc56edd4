/*
 * Gson-mapped page of user addresses, with a contact-address lookup.
 */
package fr.valnodor.aoc2.data.accountsettings.addressesettings.remote

import com.google.gson.annotations.SerializedName

data class UserAddresses(
    @SerializedName("count") var count: Int?,
    @SerializedName("data") var data: List<RNUserAddress>?,
    @SerializedName("start") var start: Int?,
    @SerializedName("total") var total: Int?,
    @SerializedName("_type") var type: String?,
    @SerializedName("_v") var v: String?
) {

    /**
     * Scans data in order and returns the first address that is flagged as the contact address or
     * whose addressId equals "Contact postal address"; returns null when data is null or nothing
     * matches.
     */
    fun getContactAddress():RNUserAddress?{
        if(this.data != null){
            for (address in this.data!!) {
                if(address.cIsContactAddress == true || address.addressId == "Contact postal address"){
                    return address;
                }
            }
        }
        return null;
    }
}
