/*
 * Hosts the native address book screen. It gets its view model from Koin, binds it to the
 * coordinator and sets observers, then sets the toolbar title and calls viewReady with the screen
 * params.
 */
package fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNAddressesListActivity extends RNBaseActivity<RNAddressesListActivityViewModelImpl> {

    @Override
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, RNAddressesListActivityViewModelImpl.class);
        this.bindCoordinator(viewModel);
        this.setObservers();
        setToolbarTitleKey(R.string.header_pages_address_book_title);
        this.viewReady(this.params);
    }

}
