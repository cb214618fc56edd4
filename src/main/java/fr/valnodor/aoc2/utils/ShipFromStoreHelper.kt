/*
 * Supports the ship-from-store delivery flow: it checks addresses and shipping method ids, builds
 * the eligible-store request body, clears scheduling fields on a basket and maps failures to
 * RnError. shouldRunShipFromStoreWorkflow combines the email, address and method checks, and
 * method matching is done against ShipFromStoreMethods ids.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.basket.remote.ApplicableShippingMethods
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.local.RNSelectedAddress
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.EligibleStoreRequestBody
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.util.Locale

object ShipFromStoreHelper {

  @JvmStatic
  fun createEligibleStoreRequestBody(
    deliveryType: String?,
    address: RNSelectedAddress?,
    email: String,
    productItemsIds: List<String>?
  ):
      EligibleStoreRequestBody {

    // A null address gives all-null fields; the fifth argument is always null.
    val customerAddress = EligibleStoreRequestBody.EligibleStore.CustomerContact.Address(
      address?.address1,
      address?.address2,
      address?.postal_code,
      address?.city, null,
      address?.country_code,
      address?.district
    )

    val contact = EligibleStoreRequestBody.EligibleStore.CustomerContact(
      address?.first_name,
      address?.last_name,
      address?.phone,
      email,
      customerAddress
    )

    // The time zone is the fixed "UTC+3" whatever the address country.
    val eligibleStore = EligibleStoreRequestBody.EligibleStore(
      deliveryType,
      address?.country_code,
      "UTC+3",
      productItemsIds,
      contact
    )

    return EligibleStoreRequestBody(eligibleStore)
  }

  @JvmStatic
  fun isValidOrderAddressForSFS(rnSelectedAddress: RNSelectedAddress?): Boolean {
    if (rnSelectedAddress == null) return false
    // All seven fields must be non-empty, district included, so an address lacking any one fails.
    return CollectionUtils.isNotEmpty(rnSelectedAddress.first_name)
        && CollectionUtils.isNotEmpty(rnSelectedAddress.last_name)
        && CollectionUtils.isNotEmpty(rnSelectedAddress.address1)
        && CollectionUtils.isNotEmpty(rnSelectedAddress.country_code)
        && CollectionUtils.isNotEmpty(rnSelectedAddress.city)
        && CollectionUtils.isNotEmpty(rnSelectedAddress.phone)
        && CollectionUtils.isNotEmpty(rnSelectedAddress.district)
  }

  @JvmStatic
  fun resetLocalBasketForShipFromStore(remoteBasket: RemoteBasket): RemoteBasket {
    // Expects at least one shipment whenever the list is present; only the first is cleared, in
    // place, and the same basket is returned.
    remoteBasket.shipments?.get(0)?.apply {
      cEndHour = ""
      cEndHour = ""
      cStartHour = ""
      cEstimatedDeliveryDate = ""
      cEstimatedDeliveryTime = ""
    }
    return remoteBasket
  }

  @JvmStatic
  fun isValidShipmentMethodForShipFromStoreWorkflow(methodId: String?): Boolean {
    if (methodId == null) return false
    // Case-insensitive substring test: "ClickCollect_Std" or "PICKUP_POINT_x" is rejected,
    // "standard" accepted, and null rejected.
    return !methodId.lowercase(Locale.ROOT).contains("clickcollect")
        && !methodId.lowercase(Locale.ROOT).contains("pickup_point")
  }

  @JvmStatic
  fun isShipFromStoreMethod(methodId: String?): Boolean {
    // Exact, case-sensitive comparison with each enum id.
    return ShipFromStoreMethods.values().any { it.id == methodId }
  }

  @JvmStatic
  fun transformDate(date: String): String {
    // Converts a date from DateUtils' French pattern into its US pattern.
    return DateUtils.transformToSpecificDateFormat(
      date,
      DateUtils.frDatePatternFormat,
      DateUtils.usDatePatternFormat
    )
  }

  // shipping methodId is nullable because it's handled in isShipFromStoreMethod
  @JvmStatic
  fun shouldRunShipFromStoreWorkflow(
    shippingAddress: RNSelectedAddress?,
    shippingMethodId: String?,
    email: String?
  ):
      Boolean {
    // Short-circuits in order, so a null email skips the address and method checks.
    return email != null
        && isValidOrderAddressForSFS(shippingAddress)
        && isShipFromStoreMethod(shippingMethodId)
  }

  @JvmStatic
  fun containsShipFromStoreMethod(applicableShippingMethods: Array<ApplicableShippingMethods>?):
      Boolean {
    if (applicableShippingMethods == null) return false
    // A null or empty array gives false.
    return applicableShippingMethods.any { isShipFromStoreMethod(it.id) }
  }

  @JvmStatic
  fun buildRNError(
    throwable: Throwable,
    settingsConfigurationRepository: SettingsConfigurationRepository?
  ):
      RnError {
    // Both branches report NATIVE: HTTP errors keep their status code with the ship-from-store
    // message, and other throwables report 500 with the generic message; messages are null without
    // a repository.
    val errorType = RnError.Type.NATIVE
    return if (throwable is HttpException) {
      val errorMessage = settingsConfigurationRepository?.getWordingConfigValue(SHIP_FROM_STORE_ERROR_KEY)
      RnError(throwable.code(), errorMessage, errorType)
    } else {
      RnError(
        HttpURLConnection.HTTP_INTERNAL_ERROR,
        settingsConfigurationRepository?.getWordingConfigValue(GENERIC_ERROR_KEY),
        errorType
      )
    }
  }

  @JvmStatic
  fun getCDeliveryType(applicableShippingMethods: Array<ApplicableShippingMethods>?): String? {
    this.let {
      // Returns cDeliveryType of the first ship-from-store method in array order; the result is
      // null when the array is null, no method matches, or that method's cDeliveryType is null.
      applicableShippingMethods?.firstOrNull { isShipFromStoreMethod(it.id) }
        ?.let {
          return it.cDeliveryType
        } ?: run {
        return null
      }
    }
  }

  private const val GENERIC_ERROR_KEY = "form-recovery-error"
  private const val SHIP_FROM_STORE_ERROR_KEY = "ship-from-store-error"
}
