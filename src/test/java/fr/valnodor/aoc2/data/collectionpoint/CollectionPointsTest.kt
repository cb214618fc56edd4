/*
 * Checks collection-point search and selection for a customer who has a basket. Setup creates the
 * customer, loads site config and settings, and refreshes the basket view model, then
 * StandIn.settle lets that work finish. The relay-point tests go through
 * CollectionPointViewModelImpl's observables and wait with StandIn.await for a value. The DHL test
 * calls the repository directly with a callback. Selecting a point writes it into the same basket
 * view model that setup refreshed.
 */
package fr.valnodor.aoc2.data.collectionpoint

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.checkout.CheckoutCustomer
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/**
 * The collection points' rules, through the points' view model and repository as Koin gives them,
 * for a customer with a basket, against the backend stand-in's pickup and DHL services.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionPointsTest {

    private lateinit var basket: BasketViewModelImpl

    @Before
    fun customersBasketAndSettings() {
        // Created only for the setup its construction performs; the object is not kept.
        CheckoutCustomer()
        get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java).loadSiteConfig().blockingFirst()
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        basket = get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        // Refreshes the view model's remote basket, whose id the selection test passes on.
        basket.checkRefresh()
        StandIn.settle()
    }

    @After
    fun stop() = StandIn.rxReset()

    @Test
    fun anAddressListsTheRelayPointsNearItLetteredNearestFirstAndTheChosenOneBecomesTheShippingAddress() {
        val points = get<CollectionPointViewModelImpl>(CollectionPointViewModelImpl::class.java)

        // Acts as a tap on this autocomplete suggestion; the result arrives later on
        // observablePackStationPickupPoints.
        points.onAutocompleteSearchSuggestionClicked("King Fahd Road, Riyadh")

        val found = StandIn.await { points.observablePackStationPickupPoints.value }
        // Letters follow distance order: A for the 1.71 km point, B for the 8.10 km one.
        assertEquals(listOf("A Olaya Pharmacy  1.71 - KM", "B Malaz Mini Market  8.10 - KM"), found.map { "${it.letter} ${it.name} ${it.distance}" })

        // The second point is chosen, with this User's names for the address.
        points.onCollectionPointSelected(found[1], User().apply { firstName = "Test"; lastName = "Customer" }, basket.remoteBasket.basketId)

        assertTrue(StandIn.await { points.observableOnUpdateShippingAddressSuccess.value })
        val address = basket.remoteBasket.shipments[0].shipping_address!!
        // The shipping address takes the point's id as addressId, plus its street and city, and
        // the user's first name.
        assertEquals(listOf("rp-malaz", "Salah Al Din Street", "Riyadh", "Test"), listOf(address.addressId, address.address1, address.city, address.first_name))
    }

    @Test
    fun anAddressThatNoPlaceMatchesEndsTheSearchInError() {
        val points = get<CollectionPointViewModelImpl>(CollectionPointViewModelImpl::class.java)

        points.onAutocompleteSearchSuggestionClicked("Atlantis")

        // An address with no match must set the error observable, and the finished observable must
        // be set as well.
        assertTrue(StandIn.await { points.observableOnLoadCollectionPointsError.value })
        assertTrue(points.observableOnLoadCollectionPointsFinished.value!!)
    }

    @Test
    fun dhlPackstationsNearAPositionComeFromTheSoapAnswerNearestFirstWithTheirHours() {
        var found: List<LocalCollectionPoint>? = null
        get<CollectionPointRepositoryImpl>(CollectionPointRepositoryImpl::class.java).getDhlPoints(object : CollectionPointRepositoryImpl.CollectionPointsRetrieveCallback {
            override fun onGetCollectionPointsSuccess(collectionPoints: List<LocalCollectionPoint>) { found = collectionPoints }
            // An error answer throws instead of filling found.
            override fun onGetCollectionPointsError(e: Throwable) { throw AssertionError(e) }
            override fun onGetCollectionPointsAny() {}
        }, latitude = 52.5219, longitude = 13.4132)

        // Both packstations must come back nearest first for these coordinates.
        val points = StandIn.await { found }
        assertEquals(listOf("PACKSTATION 101 1 Alexanderplatz", "PACKSTATION 205 50 Invalidenstrasse"), points.map { "${it.name} ${it.address1}" })
        // Opening hours are parsed from the SOAP answer; the first entry's day must be "1".
        assertEquals("1", points[0].relayPointDaysAndHours!![0].day)
    }
}
