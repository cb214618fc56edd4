package fr.valnodor.aoc2.ui.react.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/**
 * The bridge between the React Native JS and the native screens: each call from JS goes, on the
 * main thread, to the view model of the React Native screen in front.
 */
class RNBridgeManager : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(BridgeModule(reactContext))

    class BridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

        override fun getName(): String = "RNBridgeManager"

        private fun onCurrentScreen(call: (RNBaseActivityViewModel) -> Unit) {
            val activity = RNBaseActivity.mActivityRef?.get() as? RNBaseActivity<*> ?: return
            activity.runOnUiThread { activity.activityViewModel?.let(call) }
        }

        @ReactMethod
        fun performAction(actionName: String, params: String, callback: Callback) =
                onCurrentScreen { it.performAction(actionName, params, callback) }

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
