package fr.valnodor.aoc2.data.account.authentication.remote

/**
 * The register and profile form as React Native sends it (JSON keys are the property names). The
 * phone validation flow adds the verification's id and code.
 */
data class RNFormData(
        var email: String? = null,
        var password: String? = null,
        var civility: String? = null,
        var gender: Int? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var lastName2: String? = null,
        var birthday: String? = null,
        var phonePrefix: String? = null,
        var phone: String? = null,
        var consentMinor: Boolean = false,
        var consentLoyaltyEnrollment: Boolean? = null,
        var isSubscribedByEmail: Boolean? = null,
        var isSubscribedByMail: Boolean? = null,
        var isSubscribedByTextMessage: Boolean? = null,
        var enableProfiling: Boolean? = null,
        var optInNewsLetter: Boolean? = null,
        var isConsentCGEstore: Boolean? = null,
        var isConsentDataTransfer: Boolean? = null,
        var dataId: String? = null,
        var verificationCode: String? = null)
