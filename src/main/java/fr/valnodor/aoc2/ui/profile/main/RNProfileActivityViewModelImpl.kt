package fr.valnodor.aoc2.ui.profile.main

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl

/**
 * The profile hub, a React Native screen under the bottom bar: its JS pushes the profile's routes
 * (log-in, purchase history, settings, loyalty programme, offers) through RNProfileCoordinatorImpl.
 */
class RNProfileActivityViewModelImpl(
    application: Application,
    coordinator: RNProfileCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseBottomNavigationActivityViewModelImpl<RNProfileCoordinatorImpl>(
    application, coordinator, settingsConfigurationRepository, marketConfig, siteConfigurationRepository
) {

    /** Whether the bottom bar shows: the params' ShowNavBar, shown when none is given. */
    val showNavBar = MutableLiveData<Boolean>()

    override fun onViewReady(params: String?) {
        showNavBar.value = params?.let { Gson().fromJson(it, ShowNavBar::class.java)?.show } ?: true
        setRNViewBundle()
    }

    override fun getRNScreenName(): String = SCREEN_NAME

    override fun getRNData(): Any = mapOf("isUserLoggedIn" to aoc2SharedPreferences.isUserLoggedIn)

    /** The profile tab of the profile itself opens nothing: its taps are the screen's gesture. */
    override fun onProfileBottomMenuItemClicked(activity: Activity?) {}

    companion object {
        const val SCREEN_NAME = "account"
    }
}
