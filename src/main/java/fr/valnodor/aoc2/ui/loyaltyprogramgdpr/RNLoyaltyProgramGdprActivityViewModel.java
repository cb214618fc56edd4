package fr.valnodor.aoc2.ui.loyaltyprogramgdpr;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the loyalty programme's sign-up form offers its JS.
 */
public interface RNLoyaltyProgramGdprActivityViewModel extends RNBaseActivityViewModel {
}
