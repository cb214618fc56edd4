package fr.valnodor.aoc2.ui.productdetails.engraving;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * The engraving options screen's view model, as the screen and its React Native JS call it.
 */
public interface RNProductEngravingOptionsActivityViewModel extends RNBaseActivityViewModel {
}
