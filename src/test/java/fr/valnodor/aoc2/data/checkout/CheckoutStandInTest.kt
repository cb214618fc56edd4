package fr.valnodor.aoc2.data.checkout

import com.facebook.react.bridge.Callback
import com.google.gson.JsonParser
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.basket.promocode.PromoCodeRepositoryImpl
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.checkout.localparams.GiftWrapParams
import fr.valnodor.aoc2.data.checkout.remote.SamplesResponse
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.local.RNSelectedAddress
import fr.valnodor.aoc2.data.network.store.StoreServiceCall
import fr.valnodor.aoc2.data.paymentmethods.RemotePaymentMethods
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.ui.checkout.giftcards.RNGiftCardsRepository
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftWrapsRepository
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import fr.valnodor.aoc2.ui.checkout.samples.RNSamplesRepository
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.BusinessServiceShipFromStoreRepository
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesRepositoryImpl
import fr.valnodor.aoc2.ui.checkout.shippingmethods.RNShippingMethodsRepository
import fr.valnodor.aoc2.utils.ShipFromStoreHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.time.LocalDate
import java.time.ZoneId

/** The basket's extras and the checkout's steps of a customer's basket (159 SAR), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutStandInTest {

    private lateinit var customer: CheckoutCustomer
    /**
     * This is a getter because customer is only assigned in the setup; a plain initializer would
     * read the lateinit field when the class is built and throw.
     */
    private val basketId get() = customer.basketId

    @Before
    fun customerWithABasket() {
        customer = CheckoutCustomer()
    }

    @After
    fun stop() = StandIn.rxReset()

    @Test
    fun aPromoCodeIsAppliedToTheBasketAndARefusedOneGivesTheServersReason() = runBlocking {
        val promoCodes = get<PromoCodeRepositoryImpl>(PromoCodeRepositoryImpl::class.java)

        val applied = promoCodes.fetchPromoCode(basketId, "WELCOME10")!!

        assertEquals(listOf(Triple("WELCOME10", "applied", true)), applied.couponItems!!.map { Triple(it.code, it.statusCode?.value, it.valid) })
        // 143.1 is the 159 basket less a tenth (15.9), and 25 is the default standard delivery.
        assertEquals(143.1 + 25, customer.basket().order_total, 0.001)
        assertEquals("Coupon XYZ is not valid", promoCodes.fetchPromoCode(basketId, "XYZ")!!.errorText)
        // Deleting the coupon item gives Unit, and the total goes back to 159 plus 25.
        assertEquals(Unit, promoCodes.deletePromoCode(basketId, applied.couponItems!![0].couponItemId))
        assertEquals(159.0 + 25, customer.basket().order_total, 0.001)
    }

    @Test
    fun anEngravedProductIsALineThatKeepsItsEngravingsWhichCanBeChanged() {
        val baskets = mutableListOf<LocalBasket>()
        val callBack = object : BasketRepository.BasketRepositoryCallBack {
            override fun onBasketSynchronized(localBasket: LocalBasket) { baskets += localBasket }
            override fun onBasketSynchronizationFailed(message: String?) {}
            override fun onFault(fault: HttpErrorFault?) {}
            override fun onAny() {}
        }

        // The product is added with one engraving and the patch then sends two, so the two
        // synchronised baskets should show 1 and then 2 engravings.
        customer.basketRepository.addProductToBasket("P5000", EngravingDetails(listOf(SingleEngrave())), callBack)
        customer.basketRepository.patchEngravingsByBasketItemId("P5000", 1, """{"engraves":[{},{}]}""", callBack)

        // Each synchronised basket is appended, so waiting for index 1 ends only after both the
        // add and the patch have answered.
        StandIn.await { baskets.getOrNull(1) }
        assertEquals(listOf(1, 2), baskets.map { it.getProductById("P5000").nbEngravings })
    }

    @Test
    fun theSavedAddressChosenBecomesTheShipmentsAddress() {
        var done: Callback? = null
        // The address id Home is the one CheckoutCustomer saved for this customer.
        get<RNShippingAddressesRepositoryImpl>(RNShippingAddressesRepositoryImpl::class.java).setShippingAddresses(object : RNShippingAddressesRepositoryImpl.ShippingAddressesCallback {
            override fun onSettingShipmentAddressFailed(e: Throwable?, bridgeHandlerCallback: Callback?) {}
            override fun onSettingShipmentAddressSuccessful(bridgeHandlerCallback: Callback) { done = bridgeHandlerCallback }
            override fun onSettingShipmentAddressAny() {}
        }, basketId, "Home", Callback { })

        StandIn.await { done }
        val address = customer.basketRepository.remoteBasket.shipments!![0].shipping_address!!
        assertEquals(listOf("Home", "1 King Fahd Road", "Riyadh", "SA"), listOf(address.addressId, address.address1, address.city, address.country_code?.value))
    }

    @Test
    fun aShippingMethodAddsItsPriceAndAnotherCountryDropsTheMethodsThatDoNotDeliverThere() {
        val methods = get<RNShippingMethodsRepository>(RNShippingMethodsRepository::class.java)
        val baskets = mutableListOf<RemoteBasket>()
        methods.setShippingMethods(object : RNShippingMethodsRepository.ShippingMethodsCallback {
            override fun onSettingShipmentMethodsSuccessful(remoteBasket: RemoteBasket) { baskets += remoteBasket }
            override fun onSettingShipmentMethodsFailed(throwable: Throwable) {}
            override fun onAnySettingShipmentMethods() {}
        }, basketId, "EXPRESS")
        methods.updateShippingMethodCountry(object : RNShippingMethodsRepository.ShippingMethodsUpdateCountryCallback {
            override fun onShipmentMethodsUpdateCountrySuccessful(remoteBasket: RemoteBasket, reactBridgeHandler: Callback?) { baskets += remoteBasket }
            override fun onShipmentMethodsUpdateCountryFailed(e: Throwable, reactBridgeHandler: Callback?) {}
            override fun onAnyShipmentMethodsUpdateCountry() {}
        }, basketId, "AE", null)

        StandIn.await { baskets.getOrNull(1) }
        // EXPRESS takes 159 to 204, 45 more. After the country becomes AE, no method is set and
        // the total is the bare 159.
        assertEquals(listOf("EXPRESS" to 204.0, null to 159.0), baskets.map { it.shipping_method?.id to it.order_total })
        // STANDARD is expected to be the only method left applicable for AE.
        assertEquals(listOf("STANDARD"), baskets[1].applicableShippingMethods!!.map { it.id })
    }

    @Test
    fun aStoreOfTheCustomersCityShipsTheBasketOnItsFirstSlotTomorrow() {
        var patched: RemoteBasket? = null
        val address = RNSelectedAddress().apply {
            first_name = "Test"; last_name = "Customer"; address1 = "1 King Fahd Road"; city = "Riyadh"; district = "Olaya"; country_code = "SA"; phone = "501112222"
        }
        // The store request asks for same-day shipping to a Riyadh address in Olaya and lists each
        // article once per unit, so P4000 appears twice for its quantity of 2. The basket is then
        // patched with the SFS_SAME_DAY method.
        get<BusinessServiceShipFromStoreRepository>(BusinessServiceShipFromStoreRepository::class.java).getEligibleStoreAndPatchBasket(
                object : BusinessServiceShipFromStoreRepository.PatchBasketWithShipFromStoreDetailsCallback {
                    override fun onPatchBasketWithShipFromStoreDetailsFailed(throwable: Throwable, bridgeHandlerCallback: Callback) {}
                    override fun onPatchBasketWithShipFromStoreDetailsSuccessful(bridgeHandlerCallback: Callback, remoteBasket: RemoteBasket) { patched = remoteBasket }
                },
                object : BusinessServiceShipFromStoreRepository.BSShipFromStoreCallback {
                    override fun onGettingEligibleStoreFailed(throwable: Throwable, bridgeHandlerCallback: Callback) {}
                },
                Callback { }, basketId,
                ShipFromStoreHelper.createEligibleStoreRequestBody("SAME_DAY", address, customer.email, listOf("P1000", "P4000", "P4000")),
                "SFS_SAME_DAY")

        val shipment = StandIn.await { patched }.shipments!![0]
        // Tomorrow is taken at the UTC+3 offset, so the expected date does not depend on the zone
        // of the machine running the test.
        val tomorrow = LocalDate.now(ZoneId.of("UTC+3")).plusDays(1).toString()
        assertEquals(listOf("SFS_SAME_DAY", tomorrow, "10:00", "14:00"),
                listOf(shipment.shipping_method?.id, shipment.cEstimatedDeliveryDate, shipment.cStartHour, shipment.cEndHour))
    }

    @Test
    fun aClickAndCollectStoreThatAlsoShipsFromStoreIsWhereTheBasketIsCollected() {
        // As the click and collect picker sends Riyadh Park, a ship-from-store store too, for a basket delivered home.
        val shipment = get<StoreServiceCall>(StoreServiceCall::class.java).patchBasketWithStoreClickAndCollectShipmentAddress(basketId, "st-riyadh-park")
                .blockingFirst().shipments!![0]

        // The shipment must carry the store id and no estimated delivery date.
        assertEquals("st-riyadh-park" to null, shipment.storeId to shipment.cEstimatedDeliveryDate)
    }

    @Test
    fun theGiftWrapsDefaultVariantWrapsTheOrderWithItsMessageAndPrice() {
        val giftWraps = get<RNGiftWrapsRepository>(RNGiftWrapsRepository::class.java)
        val answers = mutableListOf<String?>()
        giftWraps.fetchGiftWraps(object : RNGiftWrapsRepository.FetchGiftWrapsCallback {
            override fun onFetchingGiftWrapsSuccessful(jsonString: String?) { answers += jsonString }
            override fun onFetchGiftWrapsFailed(e: Throwable?) {}
            override fun onAnyFetchGiftWraps() {}
        }, "GW-BOX")
        // The gift wrap comes back as raw JSON, and its c_defaultVariantId names the variant that
        // is set next; the assertion expects GW-BOX-GOLD.
        val variant = JsonParser.parseString(StandIn.await { answers.firstOrNull() }).asJsonObject.get("c_defaultVariantId").asString
        giftWraps.setGiftWrap(object : RNGiftWrapsRepository.SetGiftWrapsCallback {
            override fun onSettingGiftWrapsSuccessful(jsonString: String?) { answers += jsonString }
            override fun onSettingGiftWrapsFailed(e: Throwable?) {}
            override fun onAnySetGiftWraps() {}
        }, basketId, GiftWrapParams(true, "Happy birthday", variant))

        // The second answer is the basket as JSON, and its order_total of 199 is 15 above the 184
        // of basket plus standard delivery.
        val basket = JsonParser.parseString(StandIn.await { answers.getOrNull(1) }).asJsonObject
        val shipment = basket.getAsJsonArray("shipments")[0].asJsonObject
        assertEquals(listOf("GW-BOX-GOLD", "Happy birthday", "199.0"),
                listOf(shipment["c_giftWrapProductId"].asString, shipment["gift_message"].asString, basket["order_total"].asString))
    }

    @Test
    fun theEligibleSampleIsAddedFreeAndRemovedAgain() {
        var samples: SamplesResponse? = null
        get<RNSamplesRepository>(RNSamplesRepository::class.java).fetchSamples(object : RNSamplesRepository.FetchSamplesCallback {
            override fun onFetchingSamplesSuccessful(samplesResponse: SamplesResponse) { samples = samplesResponse }
            override fun onFetchingSamplesFailed(e: Throwable) {}
            override fun onAnyFetchSamples() {}
        })
        // single() fails the test unless exactly one sample is offered.
        val sample = StandIn.await { samples }.samples!!.single().productId!!

        val withSample = customer.add(ProductToAddToBasketData(sample, 1, null))
        var withoutSample: RemoteBasket? = null
        customer.basketRepository.deleteMultipleProducts(object : BasketRepository.MultipleProductsDeletedFromBasketCallback {
            override fun onMultipleProductsDeletionSuccessful(remoteBasket: RemoteBasket) { withoutSample = remoteBasket }
            override fun onBasketError(httpErrorFault: HttpErrorFault) {}
            override fun onMultipleProductsDeletionFailed(throwable: Throwable) {}
            override fun onAnyMultipleProductsDeletion() {}
        }, listOf(sample))

        // The sample adds nothing to the price, so the total stays 159 plus 25.
        assertEquals("S100" to 159.0 + 25, sample to withSample.order_total)
        // Deleting the sample by its product id must leave only the two original lines.
        assertEquals(listOf("P1000", "P4000"), StandIn.await { withoutSample }.productItems!!.map { it.productId })
    }

    @Test
    fun thePaymentMethodsOfTheBasketAndTheTorrarelSdksMethods() {
        val paymentMethods = get<RNPaymentMethodsRepository>(RNPaymentMethodsRepository::class.java)
        var methods: RemotePaymentMethods? = null
        paymentMethods.fetchPaymentMethods(object : RNPaymentMethodsRepository.FetchPaymentMethodsCallback {
            override fun onFetchingPaymentMethodsSuccessful(remotePaymentMethods: RemotePaymentMethods) { methods = remotePaymentMethods }
            override fun onFetchingPaymentMethodsFailed(error: Throwable) {}
            override fun onAnyFetchPaymentMethods() {}
        }, basketId)

        assertEquals(listOf("CREDIT_CARD", "GIFT_CERTIFICATE", "PayPal", "KLARNA-SSL", "CashOnDelivery", "TORRAREL"),
                StandIn.await { methods }.applicablePaymentMethods!!.map { it.id })
        // The Torrarel methods are fetched blocking for the basket id, and only the third one,
        // ideal, is checked for its banks.
        val torrarel = paymentMethods.getTorraRelApplicablePaymentMethods(basketId).blockingFirst().pay_methods!!
        assertEquals(listOf("card", "GarantiPay", "ideal"), torrarel.map { it.name })
        assertEquals(listOf("ABN AMRO", "ING", "Rabobank"), torrarel[2].banks!!.map { it.name })
    }

    @Test
    fun aGiftCardPaysUpToItsBalanceAndAWrongPinIsRefused() {
        val giftCards = get<RNGiftCardsRepository>(RNGiftCardsRepository::class.java)
        val outcomes = mutableListOf<Any>()
        val callback = object : RNGiftCardsRepository.GiftCardFormCallback {
            override fun onAddingGiftCardSuccessful(remoteBasket: RemoteBasket) { outcomes += remoteBasket }
            override fun onAddingGiftCardFail(throwable: Throwable) { outcomes += (throwable as HttpException).code() }
            override fun onAnyAddedGiftCard() {}
        }

        // Both calls are made without waiting, so outcomes holds them in call order: the 400 of
        // the PIN 0000 attempt first, then the basket from the PIN 1234 attempt.
        giftCards.addGiftCard(callback, basketId, "GIFT_CERTIFICATE", "6000100020003000", "0000")
        giftCards.addGiftCard(callback, basketId, "GIFT_CERTIFICATE", "6000100020003000", "1234")

        StandIn.await { outcomes.getOrNull(1) }
        assertEquals(400, outcomes[0])
        // The accepted card's instrument is 100, less than the 184 the order costs.
        assertEquals(listOf(100.0), (outcomes[1] as RemoteBasket).paymentInstruments!!.map { it.amount })
    }
}
