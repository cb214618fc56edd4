/*
 * Marker interface for the password-recovery view model, with no members.
 */
package fr.valnodor.aoc2.ui.account.resetpassword

interface RNResetPasswordActivityViewModel
