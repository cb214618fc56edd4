package fr.valnodor.aoc2.ui.loyaltyprogramWebView;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the loyalty programme's web content offers its JS.
 */
public interface RNLoyaltyProgramWebViewActivityViewModel extends RNBaseActivityViewModel {
}
