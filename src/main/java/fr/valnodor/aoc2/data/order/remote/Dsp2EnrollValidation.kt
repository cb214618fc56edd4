package fr.valnodor.aoc2.data.order.remote

import com.google.gson.annotations.SerializedName

/**
 * The 3-D Secure 2 enrolment check of a placed order's card: 100 when the bank lets the payment
 * through without authentication.
 */
class Dsp2EnrollValidation(@SerializedName("reasonCode") var reasonCode: Int?)
