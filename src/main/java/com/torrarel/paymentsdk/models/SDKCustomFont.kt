package com.torrarel.paymentsdk.models

import android.graphics.Typeface

/** The host app's font for the SDK's texts. */
class SDKCustomFont(val typeface: Typeface)
