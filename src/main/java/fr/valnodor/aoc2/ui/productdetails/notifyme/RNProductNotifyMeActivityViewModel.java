package fr.valnodor.aoc2.ui.productdetails.notifyme;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * The notify-me screen's view model, as the screen and its React Native JS call it.
 */
public interface RNProductNotifyMeActivityViewModel extends RNBaseActivityViewModel {
}
