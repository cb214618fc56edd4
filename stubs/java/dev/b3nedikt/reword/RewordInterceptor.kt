// Stand-in for Reword (dev.b3nedikt.reword), which no registry serves: as each view is inflated,
// a TextView whose android:text names a string resource gets Restring's text for it.
package dev.b3nedikt.reword

import android.widget.TextView
import dev.b3nedikt.restring.Restring
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

object RewordInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view as? TextView ?: return result
        val attrs = result.attrs ?: return result
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) != "text") continue
            val id = attrs.getAttributeResourceValue(i, 0)
            if (id == 0) continue
            Restring.getString(view.resources.getResourceEntryName(id))?.let { view.text = it }
        }
        return result
    }
}
