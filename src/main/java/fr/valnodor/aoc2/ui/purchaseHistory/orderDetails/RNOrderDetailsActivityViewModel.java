package fr.valnodor.aoc2.ui.purchaseHistory.orderDetails;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What an order's details offer their JS; answers are dropped while the screen is paused.
 */
public interface RNOrderDetailsActivityViewModel extends RNBaseActivityViewModel {

    void fragmentResumed();

    void fragmentPaused();
}
