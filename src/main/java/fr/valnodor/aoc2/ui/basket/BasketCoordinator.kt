/*
 * Declares the navigation actions the basket screens can trigger: ordering from an empty or a full
 * basket, opening promo-code entry with the basket id and any existing coupons, showing offer
 * conditions, opening URLs for the Gwp link and the Cgu and Cgv pages, and moving to the loyalty
 * program GDPR screen with a user address.
 */
package fr.valnodor.aoc2.ui.basket

import android.app.Activity

import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinator
import fr.valnodor.aoc2.ui.basket.basketofferconditions.LegalConditionsModel

interface BasketCoordinator : AppCoordinator {
    fun onEmptyBasketOrderClicked(viewModel: BaseActivityViewModel, activity: Activity)
    fun onFullBasketOrderClicked()

    fun onCodePromoClicked(localBasketId: String, couponItems: List<CouponItem>?)
    fun onPromoConditionsClicked(legalConditions: LegalConditionsModel)
    fun onGwpLinkClicked(url: String)
    fun onMyAccountCguClicked(url: String)
    fun onMyAccountCgvClicked(url: String)
    fun goToLoyaltyProgramGdprScreen(address: RNUserAddress)
}
