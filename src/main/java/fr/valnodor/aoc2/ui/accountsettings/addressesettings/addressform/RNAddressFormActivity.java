package fr.valnodor.aoc2.ui.accountsettings.addressesettings.addressform;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

/**
 * The address form (account.settings.addressForm): a new address or an edited one, opened from
 * the address book and from the checkout's shipping and billing steps.
 */
public class RNAddressFormActivity extends RNBaseActivity<RNAddressFormActivityViewModelImpl> {

    @Override
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, RNAddressFormActivityViewModelImpl.class);
        this.bindCoordinator(viewModel);
        this.setObservers();
        setToolbarTitleKey(R.string.header_pages_address_form_title);
        this.viewReady(this.params);
    }

    /**
     * The map (582) and the city / area lists (587 / 588) hand what was picked to the JS that
     * opened them; a screen left with back hands nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 582) {
            viewModel.onAddressPicked(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_MAP, data == null ? null : data.getStringExtra("addressMap"));
        } else if (requestCode == 587) {
            viewModel.onAddressPicked(RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_CITY, data == null ? null : data.getStringExtra("addressCity"));
        } else if (requestCode == 588) {
            viewModel.onAddressPicked(RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_AREA, data == null ? null : data.getStringExtra("addressArea"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
