/*
 * Callbacks that settings view models call to close their screen when an address, email, password
 * or profile flow ends, or to open the address map.
 */
package fr.valnodor.aoc2.ui.accountsettings;

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;

public interface RNAccountSettingsCoordinator {

    void onAddressFormEnded(BaseActivityViewModel fromViewModel);
    void onUpdateEmailEnded(BaseActivityViewModel fromViewModel);
    void onUpdatePasswordEnded(BaseActivityViewModel fromViewModel);
    void onUpdateProfileEnded(BaseActivityViewModel fromViewModel);
    void onAddressMapClicked();

}
