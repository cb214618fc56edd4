/*
 * Looks up resources by name, derives a device identifier and adjusts view margins. The lookups
 * rely on getIdentifier, which returns 0 for an unknown name.
 */
package fr.valnodor.aoc2.utils

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import fr.valnodor.aoc2.app.ApplicationWrapper
import org.koin.java.KoinJavaComponent
import java.nio.charset.Charset
import java.util.UUID

object SystemUtils {
    @JvmStatic
    fun getDrawableIdByName(drawableName: String): Int {
        // Uses the application from the Koin-provided ApplicationWrapper instead of a caller's
        // Context, so Koin must be started before this is called.
        val application = KoinJavaComponent.inject<ApplicationWrapper>(ApplicationWrapper::class.java).value.app
        return application.resources.getIdentifier(drawableName, "drawable", application.packageName)
    }

    @JvmStatic
    fun getStringResByName(context: Context, stringName: String): Int {
        return context.resources.getIdentifier(stringName, "string", context.packageName)
    }

    @JvmStatic
    fun getStringByName(context: Context, stringName: String?): String? {
        return if (stringName == null || stringName.isEmpty()) null else
            try {
                val stringRes =
                    context.resources.getIdentifier(stringName, "string", context.packageName)
                // An unknown name yields id 0, and getString throws for it; the catch turns that
                // into null.
                context.resources.getString(stringRes)
            } catch (_e: Exception) {
                null
            }

    }

    @JvmStatic
    fun getDeviceUniqueId(context: Context): String {
        // nameUUIDFromBytes builds a name-based UUID, so the same ANDROID_ID always maps to the
        // same value.
        return UUID.nameUUIDFromBytes(Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID).toByteArray(Charset.defaultCharset())).toString()
    }

    @JvmStatic
    fun setBottomMargin(view: View, bottom: Float) {
        // Throws ClassCastException when the view's params carry no margins, and the fractional
        // part of bottom is cut off.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottom.toInt())
        view.layoutParams = params
    }
}
