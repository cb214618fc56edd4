package compat

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.IntentCompat

/** The app that the user picked in a share sheet (Intent.EXTRA_CHOSEN_COMPONENT), if any. */
fun chosenComponent(intent: Intent): ComponentName? =
    IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
