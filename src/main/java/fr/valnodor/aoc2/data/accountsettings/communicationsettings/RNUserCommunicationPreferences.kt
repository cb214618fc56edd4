package fr.valnodor.aoc2.data.accountsettings.communicationsettings

/**
 * The customer's communication choices, as the settings screen sends them.
 */
class RNUserCommunicationPreferences
