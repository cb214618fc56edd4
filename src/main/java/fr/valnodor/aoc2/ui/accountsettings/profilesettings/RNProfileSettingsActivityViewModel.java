package fr.valnodor.aoc2.ui.accountsettings.profilesettings;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the personal information screen offers its JS (UPDATE_CUSTOMER_INFO, VALIDATE_PHONE_NUMBER).
 */
public interface RNProfileSettingsActivityViewModel extends RNBaseActivityViewModel {
}
