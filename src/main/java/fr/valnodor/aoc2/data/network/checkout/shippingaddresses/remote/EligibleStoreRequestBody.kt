/*
 * A request body nested three levels deep: the top object wraps one EligibleStore, whose contact
 * wraps one Address. The contact and the address must be given, while every leaf value may be
 * null.
 */
package fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote

/**
 * The ship-from-store service's search: the delivery type, the products to ship, and the
 * customer to deliver.
 */
class EligibleStoreRequestBody(val eligibleStore: EligibleStore) {

    /**
     * countryCode appears here and again in Address, and the two are separate fields filled
     * independently.
     */
    class EligibleStore(
        val deliveryType: String?,
        val countryCode: String?,
        val timeZone: String?,
        val productIds: List<String>?,
        val customerContact: CustomerContact
    ) {

        class CustomerContact(
            val firstName: String?,
            val lastName: String?,
            val phone: String?,
            val email: String?,
            val address: Address
        ) {

            /**
             * Carries state and district beside the postal code, and all of them are optional.
             */
            class Address(
                val address1: String?,
                val address2: String?,
                val postalCode: String?,
                val city: String?,
                val state: String?,
                val countryCode: String?,
                val district: String?
            )
        }
    }
}
