package fr.valnodor.aoc2.ui.accountsettings.main;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the settings menu (its React Native screen) offers its JS.
 */
public interface RNAccountSettingsActivityViewModel extends RNBaseActivityViewModel {
}
