/*
 * Gson maps a geocoding reply onto results and status. Three computed getters then read only the
 * first result and return null when results is null or empty. Otherwise they pick address
 * components by their type tags.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class LocationFromGoogleResponse(@SerializedName("results") var results: List<Result>? = null,
                                      @SerializedName("status") var status : String? = null) {
	/**
	 * Returns the first result's geometry location; a null at any link of that chain also gives
	 * null.
	 */
	val location: Location? get() = if (this.results?.isNotEmpty() == true) this.results?.get(0)?.geometry?.location else null
	val fullAddress: Address? get() {
		val results = this.results?.firstOrNull() ?: return null
		val addressComponents = results.addressComponents ?: return null
		// Each lookup keeps the first component whose types hold the tag, and a null component or
		// types list counts as no match.
		val streetNumberInfo = addressComponents.firstOrNull { it?.types?.contains("street_number") ?: false }
		val streetInfo = addressComponents.firstOrNull { it?.types?.contains("route") ?: false }
		val cityInfo = addressComponents.firstOrNull { it?.types?.contains("locality") ?: false }
		val postalCodeInfo = addressComponents.firstOrNull { it?.types?.contains("postal_code") ?: false }
		val countryInfo = addressComponents.firstOrNull { it?.types?.contains("country") ?: false }
		
		val fullStreetName = StringBuilder()
		// The number and a trailing space are added only when present, so a missing number leaves
		// just the route name.
		streetNumberInfo?.longName?.let { fullStreetName.append(it).append(" ") }
		streetInfo?.longName?.let { fullStreetName.append(it) }
		
		// Country takes shortName here, while locationAddress uses its longName.
		return Address(postalCodeInfo?.longName,
				cityInfo?.longName,
				fullStreetName.toString(),
				countryInfo?.shortName)
	}
	
	val locationAddress: String? get() {
		val results = this.results?.firstOrNull() ?: return null
		val addressComponents = results.addressComponents ?: return null
		val streetInfo = addressComponents.firstOrNull { it?.types?.contains("route") ?: false }
		val cityInfo = addressComponents.firstOrNull { it?.types?.contains("locality") ?: false }
		val countryInfo = addressComponents.firstOrNull { it?.types?.contains("country") ?: false }
		
		// A missing part is left empty, never written as "null".
		return StringBuilder().append(streetInfo?.longName.orEmpty()).append(", ")
				.append(cityInfo?.longName.orEmpty()).append(", ")
				.append(countryInfo?.longName.orEmpty()).toString()
	}
}
