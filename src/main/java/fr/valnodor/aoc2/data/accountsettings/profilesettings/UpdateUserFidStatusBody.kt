package fr.valnodor.aoc2.data.accountsettings.profilesettings

import com.google.gson.annotations.SerializedName

/**
 * Body that enrols the customer in the loyalty programme (or not).
 */
class UpdateUserFidStatusBody(@SerializedName("c_shouldPersistCustomer") val shouldPersistCustomer: Boolean?)
