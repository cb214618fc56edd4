package fr.valnodor.aoc2.ui.base.coordinator

import com.google.gson.Gson
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.onboarding.countryselector.RNCountrySelectorActivity
import fr.valnodor.aoc2.ui.onboarding.languageselector.RNLanguageSelectorActivity

/**
 * Coordinator of the React Native screens: a route that JS pushes opens the native screen
 * registered under the route's name.
 */
open class RNBaseCoordinatorImpl : AppCoordinatorImpl() {

    companion object {
        const val COUNTRY_SELECTOR_KEY = "account.settings.localeSelector.countrySelector"
        const val LANGUAGE_SELECTOR_KEY = "account.settings.localeSelector.languageSelector"
    }

    @JvmField
    protected val gson = Gson()

    init {
        register(COUNTRY_SELECTOR_KEY, ActivityParams(RNCountrySelectorActivity::class.java))
        register(LANGUAGE_SELECTOR_KEY, ActivityParams(RNLanguageSelectorActivity::class.java))
    }

    open fun pushReactNativeRoute(routeName: String?, params: String?) {
        pushNewActivity(routeName, params)
    }

    /** The country selector's JS popped it: back to the locale selector. */
    fun onCountrySelectorFinished(viewModel: BaseActivityViewModel) {
        backRequested(viewModel)
    }

    /** The language selector's JS popped it: back to the locale selector. */
    fun onLanguagesSelectorFinished(viewModel: BaseActivityViewModel) {
        backRequested(viewModel)
    }
}
