package fr.valnodor.aoc2.data.order.local

import com.google.gson.annotations.SerializedName

/**
 * The approval page of a PayPal payment, given to the PayPal screen.
 */
class PaypalRedirectionParams(@SerializedName("url") var paypalRedirectionUrl: String?)

/**
 * The approval page of a FIT payment, given to the FIT screen.
 */
class FitRedirectionParams(@SerializedName("url") var fitRedirectionUrl: String?)
