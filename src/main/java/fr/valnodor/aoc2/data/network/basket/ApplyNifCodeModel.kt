package fr.valnodor.aoc2.data.network.basket

import com.google.gson.annotations.SerializedName

/**
 * The body that sets a Portuguese tax number (NIF) on the basket, as the payment screen sends it;
 * the Qatar id goes in the same body. Each is a custom attribute of the basket; an absent one is
 * left out of the body.
 */
class ApplyNifCodeModel(
    @SerializedName("c_clientNIF") val clientNif: String? = null,
    @SerializedName("c_clientNIFType") val clientNifType: String? = null,
    @SerializedName("c_qatarPassportId") val qatarPassportId: String? = null
)
