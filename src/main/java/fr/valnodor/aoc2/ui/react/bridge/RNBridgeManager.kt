package fr.valnodor.aoc2.ui.react.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel
import fr.valnodor.aoc2.ui.base.fragment.RNBaseFragment

/**
 * The bridge between the React Native JS and the native screens: each call from JS goes, on the
 * main thread, to the view model of the React Native screen in front. A screen in front that is
 * a fragment's (a tab of a native screen) gets the actions; its host screen the navigation.
 */
class RNBridgeManager : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(BridgeModule(reactContext))

    class BridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

        override fun getName(): String = "RNBridgeManager"

        private fun frontFragment() = (RNBaseFragment.fragmentRef?.get() as? RNBaseFragment<*>)?.takeIf { it.isResumed }

        private fun onCurrentScreen(call: (RNBaseActivityViewModel) -> Unit) {
            val activity = (frontFragment()?.activity ?: RNBaseActivity.mActivityRef?.get()) as? BaseActivity<*> ?: return
            activity.runOnUiThread { (activity.activityViewModel as? RNBaseActivityViewModel)?.let(call) }
        }

        @ReactMethod
        fun performAction(actionName: String, params: String, callback: Callback) {
            val fragment = frontFragment()
            if (fragment != null) {
                fragment.requireActivity().runOnUiThread { fragment.fragmentViewModel.performAction(actionName, params, callback) }
            } else {
                onCurrentScreen { it.performAction(actionName, params, callback) }
            }
        }

        @ReactMethod
        fun push(routeName: String, params: String?, callback: Callback) =
                onCurrentScreen { it.push(routeName, params, callback) }

        @ReactMethod
        fun pop() = onCurrentScreen { it.pop() }

        @ReactMethod
        fun dismiss() = onCurrentScreen { it.dismiss() }

        @ReactMethod
        fun broadCastDeepLink(deepLink: String) = onCurrentScreen { it.broadCastDeepLink(deepLink) }
    }
}
