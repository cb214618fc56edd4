package fr.valnodor.aoc2.ui.accountsettings.communicationsettings;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the communication preferences screen offers its JS (UPDATE_INFOS).
 */
public interface RNCommunicationSettingsActivityViewModel extends RNBaseActivityViewModel {
}
