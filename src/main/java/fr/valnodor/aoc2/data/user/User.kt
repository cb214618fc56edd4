package fr.valnodor.aoc2.data.user

/**
 * The logged-in customer, cached in the preferences.
 */
class User
