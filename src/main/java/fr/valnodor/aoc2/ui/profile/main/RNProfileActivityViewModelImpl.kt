package fr.valnodor.aoc2.ui.profile.main

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.model.authentication.AuthGuestResponse
import fr.valnodor.aoc2.data.network.authentication.AuthRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import org.koin.java.KoinJavaComponent

/**
 * The profile hub, a React Native screen under the bottom bar: its JS pushes the profile's routes
 * (log-in, purchase history, settings, loyalty programme, offers) through RNProfileCoordinatorImpl,
 * and logs the customer out.
 */
class RNProfileActivityViewModelImpl(
    application: Application,
    coordinator: RNProfileCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseBottomNavigationActivityViewModelImpl<RNProfileCoordinatorImpl>(
    application, coordinator, settingsConfigurationRepository, marketConfig, siteConfigurationRepository
), AuthRepository.LogoutUserCallBack {

    /** Whether the bottom bar shows: the params' ShowNavBar, shown when none is given. */
    val showNavBar = MutableLiveData<Boolean>()

    override fun onViewReady(params: String?) {
        showNavBar.value = params?.let { Gson().fromJson(it, ShowNavBar::class.java)?.show } ?: true
        setRNViewBundle()
    }

    override fun getRNScreenName(): String = SCREEN_NAME

    override fun getRNData(): Any = mapOf("isUserLoggedIn" to aoc2SharedPreferences.isUserLoggedIn)

    /** ACCOUNT_LOGOUT: the customer leaves, and the app goes on as a guest with a guest basket. */
    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        if (actionName == RNActionNames.ACCOUNT_LOGOUT.actionName) {
            KoinJavaComponent.get<AuthRepository>(AuthRepository::class.java).logoutUser(this, callback)
        }
    }

    override fun onLogoutUserSuccessful(data: AuthGuestResponse?, bridgeHandlerCallback: Callback?) {
        userViewModel?.clearUserAndWishlist()
        userViewModel?.resetCustomUserId()
        bridgeHandlerCallback?.invoke(Gson().toJson(data))
        basketViewModel?.refreshBasketAfterLogout()
    }

    override fun onLogoutUserFailed(throwable: Throwable?, bridgeHandlerCallback: Callback?) {
        bridgeHandlerCallback?.invoke(RnError("500", application.getString(R.string.form_recovery_error), RnError.Type.INTERNAL).toJson())
    }

    override fun onLogoutUserCompleted() {}

    /** The profile tab of the profile itself opens nothing: its taps are the screen's gesture. */
    override fun onProfileBottomMenuItemClicked(activity: Activity?) {}

    companion object {
        const val SCREEN_NAME = "account"
    }
}
