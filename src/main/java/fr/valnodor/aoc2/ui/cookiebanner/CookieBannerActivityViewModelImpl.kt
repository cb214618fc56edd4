/*
 * Turns cookie-banner choices into stored consent flags and navigation. Accept and refuse apply
 * one value to the TCPrivacy module, to the three tracker switches and to shared preferences, then
 * route to onboarding or home. The manage button only sets goToZentaTixSettings, which the
 * activity observes to open the settings screen. When consentUpdated is called, it applies
 * per-vendor values and clears that flag. onUserIgnoreCookies refuses everything if the flag is
 * still set. onViewReady must run first, because it stores the context and reads fromSplash from
 * the JSON params.
 */
package fr.valnodor.aoc2.ui.cookiebanner

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentatix.lib.privacy.TCPrivacy
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.IntUtils
import java.lang.ref.WeakReference

class CookieBannerActivityViewModelImpl(application: Application, coordinator: AppCoordinatorImpl): BaseActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator), CookieBannerActivityViewModel,
    View.OnClickListener {
    companion object{
        private const val TAG = "CookieBannerActivityViewModelImpl"
    }
    /**
     * Null until onViewReady runs; null and false both lead consentUpdated to go back instead of
     * to onboarding.
     */
    private var fromSplash : Boolean? = null
    /**
     * Starts false; true means the settings screen was requested and no consent from it has been
     * applied yet.
     */
    var goToZentaTixSettings =  MutableLiveData<Boolean>(false)
    override fun onViewReady(context: Context?, dataJson: String?) {
        weakContext = WeakReference<Context>(context)
        // The privacy module needs its context before the buttons can store consent.
        initZentaTix(context!!.applicationContext)
        onViewReady(dataJson)
        val gson = Gson()
        // A TypeToken keeps the generic Map type that erasure would lose, so Gson returns JSON
        // booleans as Boolean values.
        val empMapType = object : TypeToken<Map<String, Any>>() {}.type
        val empMap: Map<String, Any> = gson.fromJson(dataJson, empMapType)
        // For example, {"fromSplash":true} gives true, and a missing key gives null.
        fromSplash= empMap["fromSplash"] as Boolean?
        TCPrivacy.getInstance().statViewPrivacyPoliciesFromBanner()
    }

    override fun consentUpdated(map: MutableMap<String, String>) {
        for (item in map.keys) {
          // Each value goes through toInt, so a non-numeric string throws NumberFormatException; a
          // null value skips its key.
          map[item]?.toInt()?.let { IntUtils.toBoolean(it) }?.let { isConsentGiven ->
              when (item) {
                  "PRIVACY_VEN_2" -> {
                      consentToBatchCookies(isConsentGiven)
                  }
                  "PRIVACY_VEN_4" -> {
                      // One vendor key drives both Firebase Analytics and the tracker configured
                      // next.
                      consentToFirebaseAnalyticsCookies(isConsentGiven)
                      // configure appsflyer
                      consentToAppsFlyerCookies(isConsentGiven)
                  }
                  else -> {
                      Aoc2Log.e(TAG, "unknown cookie type")
                  }
              }
          }
        }


        // Only an update that follows the manage-settings path navigates from here, and the flag
        // is cleared before navigating.
        if(goToZentaTixSettings.value ==true){
            goToZentaTixSettings.value=false

            // A banner reached from the splash screen continues to onboarding; otherwise the
            // banner is simply backed out of.
            if(fromSplash==true)
                coordinator.gotoOnboarding(this)
            else
                onBackPressed()


        }

    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.btn_cookie_manage_settings -> {
                onCookieManageSettingsBtnClicked()
            }
            R.id.btn_cookie_refuse_all -> {
                acceptAllCookies(false)
            }
            R.id.btn_cookie_accept_all -> {
                acceptAllCookies(true)
            }
        }
    }

    override fun onUserIgnoreCookies() {
        // A choice saved in the settings screen has already reset the flag (consentUpdated).
        if (goToZentaTixSettings.value == true)
            acceptAllCookies(false)
    }

    private fun onCookieManageSettingsBtnClicked() {
        // Only sets the flag; the activity's observer opens the settings screen.
        goToZentaTixSettings.value =true

    }

    /**
     * Each consentTo method updates a runtime LiveData switch and persists the same value, keeping
     * the live state and the stored state in step.
     */
    private fun consentToBatchCookies(consentValue: Boolean) {
        enableBatch.value = consentValue
        aoc2SharedPreferences.setBatchCookies(consentValue)
    }

    private fun consentToFirebaseAnalyticsCookies(consentValue: Boolean) {
        enableFirebaseAnalyticsDataCollection.value = consentValue
        aoc2SharedPreferences.setFirebaseAnalyticsCookies(consentValue)
    }

    private fun consentToAppsFlyerCookies(consentValue: Boolean) {
        enableAppsFlyer.value = consentValue
        aoc2SharedPreferences.setAppsFlyerCookies(consentValue)

    }

    /**
     * The privacy module is updated first, then the three switches, then the global flag, and only
     * then navigation: first-time users go to onboarding, others to the home cards journey.
     */
    private fun acceptAllCookies(consentValue: Boolean) {
        if(consentValue)
            TCPrivacy.getInstance().acceptAllConsent()
        else
            TCPrivacy.getInstance().refuseAllConsent()
        consentToBatchCookies(consentValue)
        consentToFirebaseAnalyticsCookies(consentValue)
        consentToAppsFlyerCookies(consentValue)
        aoc2SharedPreferences.setAcceptAllConsent(consentValue)

        if(aoc2SharedPreferences.isFirstTime()) {
            coordinator.gotoOnboarding(this)
        }else
            coordinator.startNewHomeCardsJourney(this)
    }

}
