package fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * What the address book screen offers its JS (LOAD_ADDRESSES, DELETE_ADDRESS).
 */
public interface RNAddressesListActivityViewModel extends RNBaseActivityViewModel {
}
