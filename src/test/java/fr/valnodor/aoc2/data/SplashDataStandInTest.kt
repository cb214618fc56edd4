package fr.valnodor.aoc2.data

import fr.valnodor.aoc2.data.cards.CardsRepositoryImpl
import fr.valnodor.aoc2.data.cards.FetchCardPolicy
import fr.valnodor.aoc2.data.cards.remote.Card
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository
import fr.valnodor.aoc2.data.myOffers.remote.Offer
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The data that the splash screen loads, as the stand-in computes it, through the app's repositories. */
@RunWith(RobolectricTestRunner::class)
class SplashDataStandInTest {

    /**
     * Taken from Koin. Several tests read the values that the loads store here.
     */
    private val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)

    @Before
    fun guestAndRemoteConfig() {
        // Forgets the stored user and requires the remote config fetch to answer "fetched" before
        // each test.
        StandIn.forgetUser(preferences)
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
    }

    @Test
    fun loadAllConfigsStoresTheAppLocalAndWordingConfigs() {
        val settings = get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java)

        // blockingFirst waits for the first emission, and true is required. The stored values are
        // then read both from preferences and through the repository's getters.
        assertTrue(settings.loadAllConfigs(LocaleUtils.wordingConfigLocale).blockingFirst())

        assertEquals("welcome-sa", preferences.appConfig.getValue("ECRM_OFFERS_ID"))
        assertEquals(listOf("free-delivery", "samples"), preferences.reinsuranceIdsSuffixes)
        assertEquals("SAR", settings.getLocalConfigValue("CURRENCY"))
        assertEquals("https://www.store-sa.example/en/help", preferences.localConfig.getValue("HELP_AND_CONTACT"))
        assertEquals("Retry", settings.getWordingConfigValue("retry"))
    }

    @Test
    fun loadSiteConfigStoresTheSiteAndEngravingConfigs() {
        val siteConfig = get<SiteConfigurationRepository>(SiteConfigurationRepository::class.java)

        // The emitted value is ignored; the load only has to finish so that the stored values can
        // be read.
        siteConfig.loadSiteConfig().blockingFirst()

        assertEquals(true, siteConfig.getValue("c_enableElectronicInvoice"))
        // The engraving SKU stored here is the product id that the next test looks up in the
        // catalogue.
        assertEquals("P3000", preferences.engravingSkuId)
    }

    @Test
    fun theEngravingSkuIsReadFromTheCatalogue() {
        val product = get<ProductDetailsServiceCall>(ProductDetailsServiceCall::class.java).getProductMainDetailsById("P3000").blockingFirst()

        assertEquals("Engraving", product.name)
        assertEquals("Valnodor", product.cBrand?.name)
    }

    @Test
    fun aGuestSeesTheCampaignOffersAndACustomerTheirOwn() {
        // The configs are loaded before the offer lookups run.
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java).loadAllConfigs("en").blockingFirst()
        val offers = get<MyOffersRepository>(MyOffersRepository::class.java)

        // The first call passes false and no customer id, and gets only the campaign offer.
        assertEquals(listOf(Offer("OF-WELCOME")), offers.getOffers(false, null, false).blockingFirst().offersIds)
        StandIn.logIn(preferences, "layla@example.com", "rose-2026")
        val customerOffers = offers.getOffers(true, "c0001", false).blockingFirst()

        assertEquals(listOf(Offer("OF-BIRTHDAY"), Offer("OF-AZUR")), customerOffers.offersIds)
        assertEquals("maison-azur", customerOffers.cPreferredBrand?.preferredBrandId)
    }

    @Test
    fun loadAllCardsGivesTheTriggerCardsThenTheCurrentHomeCardsWithTheirProduct() {
        // The three policies are passed as FETCH, FETCH and IGNORE, and the result's cards list is
        // asserted non-null.
        val cards = get<CardsRepositoryImpl>(CardsRepositoryImpl::class.java)
                .loadAllCards(FetchCardPolicy.FETCH, FetchCardPolicy.FETCH, FetchCardPolicy.IGNORE, false).blockingFirst().cards!!

        // The trigger card comes first, then the two home cards.
        assertEquals(listOf("welcome", "card-winter", "card-oud"), cards.map { it.id })
        assertEquals("Welcome", cards[0].title)
        assertEquals(listOf(Card.CardType.TEMPLATE_A, Card.CardType.TEMPLATE_A, Card.CardType.TEMPLATE_B), cards.map { it.cardType })
        // The third card's linked product price is formatted with two decimals and the currency
        // code.
        assertEquals("420.00 SAR", cards[2].localProductMainDetails?.formattedPrice)
    }
}
