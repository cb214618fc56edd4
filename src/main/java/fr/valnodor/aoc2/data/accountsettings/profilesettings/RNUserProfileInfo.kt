package fr.valnodor.aoc2.data.accountsettings.profilesettings

/**
 * The customer's profile fields, as the settings screen sends them.
 */
class RNUserProfileInfo
