/*
 * Holds a customer profile for Gson, which maps each property to the JSON key named in its
 * SerializedName annotation rather than to the Kotlin property name.
 */
package fr.valnodor.aoc2.data.account.authentication.remote

import com.google.gson.annotations.SerializedName

/**
 * Renaming a property leaves the JSON unchanged, and several keys differ from their properties:
 * consentLoyaltyEnrollment maps to c_isConsentLoyaltyEnrollment and isOptInNewsLetter maps to
 * optInNewsLetter. Every field except isConsentMinor is nullable. With Gson's default settings,
 * null fields are left out of the written JSON, so an unset field produces no key.
 */
class RNCustomerData (@SerializedName("birthday")
               var birthday: String?,

               @SerializedName("c_isConsentMinor")
               var isConsentMinor: Boolean,

               @SerializedName("c_isSubscribedByEmail")
               var isSubscribedByEmail: Boolean?,
               @SerializedName("c_isConsentLoyaltyEnrollment")
               var consentLoyaltyEnrollment: Boolean?,

               @SerializedName("c_isSubscribedByMail")
               var isSubscribedByMail: Boolean?,

               @SerializedName("c_enableProfiling")
               var enableProfiling: Boolean?,


               @SerializedName("c_isSubscribedByTextMessage")
               var isSubscribedByTextMessage: Boolean?,

               @SerializedName("c_phonePrefix")
               var phonePrefix:String?,

               @SerializedName("email")
               var email: String?,

               @SerializedName("first_name")
               var firstName: String?,

               @SerializedName("gender")
               var gender: Int?,

               @SerializedName("c_civility")
               var civility: String?,

               @SerializedName("last_name")
               var lastName: String?,

               @SerializedName("c_lastName2")
               var lastName2: String?,

               @SerializedName("login")
               var login: String?,

               @SerializedName("phone_mobile")
               var phoneMobile:String?,

               @SerializedName("optInNewsLetter")
               var isOptInNewsLetter: Boolean?,


               @SerializedName("c_isConsentCGEstore")
               var isConsentCGEstore: Boolean?,

               @SerializedName("c_isConsentDataTransfer")
               var isConsentDataTransfer: Boolean?



)
