package fr.valnodor.aoc2.ui.loyaltyprogram.main;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the loyalty programme's presentation offers its JS.
 */
public interface RNLoyaltyProgramActivityViewModel extends RNBaseActivityViewModel {
}
