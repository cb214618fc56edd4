/*
 * Checks that the inspiration view model builds its web view data from the loaded settings.
 * StandIn forgets the user and fetches the remote config, the settings load for the wording
 * locale, and only then is the view model taken from Koin. Its JSON is parsed back into
 * InternalBrowserData and compared as a whole.
 */
package fr.valnodor.aoc2.ui.inspiration

import com.google.gson.Gson
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.standin.StandIn
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl
import fr.valnodor.aoc2.utils.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The inspiration page, from the settings that the stand-in serves, as the screen's view model gives it. */
@RunWith(RobolectricTestRunner::class)
class InspirationActivityViewModelTest {

    @Test
    fun inspirationShowsTheSmileUrlOfTheLocalSettingsInTheWebView() {
        val preferences = get<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java)
        StandIn.forgetUser(preferences)
        StandIn.startAndFetchRemoteConfig()
        // blockingFirst waits until the settings are loaded, so the URL is there when the view
        // model reads it.
        get<SettingsConfigurationRepository>(SettingsConfigurationRepository::class.java)
            .loadAllConfigs(LocaleUtils.wordingConfigLocale).blockingFirst()
        val viewModel = get<InspirationActivityViewModelImpl>(InspirationActivityViewModelImpl::class.java)

        val data = Gson().fromJson(viewModel.getInspirationData(), InternalBrowserData::class.java)

        assertEquals(InternalBrowserData("inspiration", "https://www.store-sa.example/en/inspiration"), data)
    }
}
