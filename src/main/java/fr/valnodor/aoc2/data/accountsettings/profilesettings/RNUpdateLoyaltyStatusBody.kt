package fr.valnodor.aoc2.data.accountsettings.profilesettings

/**
 * Body that changes the customer's loyalty programme status.
 */
class RNUpdateLoyaltyStatusBody
