package fr.valnodor.aoc2.data.customers.remote

import com.google.gson.annotations.SerializedName

/** The customer after an update, as far as it is read: the preferred brand and the favourite store. */
class CustomerUpdateResponse(@SerializedName("c_preferredBrand") val preferredBrand: String?,
                             @SerializedName("c_favStoreId") val favoriteStoreId: String?)
