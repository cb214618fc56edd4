package fr.valnodor.aoc2.data.account.authentication.remote

/**
 * The log-in form as React Native sends it with ACCOUNT_LOGIN: the customer's e-mail and password.
 */
data class RNLoginData(val login: String?, val password: String?)
