package fr.valnodor.aoc2.ui.loyaltyPoints;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the loyalty points page (a web page with the customer's session cookie) offers its JS.
 */
public interface RNLoyaltyPointsActivityViewModel extends RNBaseActivityViewModel {
}
