/*
 * Supplies a tag manager custom variable: the AppsFlyer device UID of the running application,
 * logged at debug level and then returned.
 */
package fr.valnodor.sephorafrance

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tagmanager.CustomVariableProvider
import fr.valnodor.aoc2.app.ValnodorApp
import fr.valnodor.aoc2.utils.Aoc2Log

class AppsFlyerDeviceIDProvider : CustomVariableProvider {
    override fun getValue(map: Map<String, Any>): String? {
        // Locks on the class object, so calls from every instance run one at a time.
        synchronized(AppsFlyerDeviceIDProvider::class.java) {
            Aoc2Log.d("AppsFlyerDeviceIDProvider",
                AppsFlyerLib.getInstance()
                .getAppsFlyerUID(ValnodorApp.valnodorApp!!))

            return  AppsFlyerLib.getInstance().getAppsFlyerUID(ValnodorApp.valnodorApp!!)
        }
    }
}
