/*
 * Adds onUserIgnoreCookies to the base activity view model contract.
 */
package fr.valnodor.aoc2.ui.cookiebanner

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel

interface CookieBannerActivityViewModel  : BaseActivityViewModel {
    fun onUserIgnoreCookies()
}
