/*
 * Sets up the billing-address checkout screen: it gets its view model from Koin, binds it to the
 * coordinator, registers observers and sets the toolbar title. It then calls viewReady with the
 * activity's params.
 */
package fr.valnodor.aoc2.ui.checkout.invoiceaddresses;

import android.os.Bundle;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

public class RNInvoiceAddressesActivity extends RNBaseActivity<RNInvoiceAddressesActivityViewModelImpl> {


    @Override
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isInAppMessagesLockedOnScreen = true;

        viewModel = ViewModelCompat.getViewModel(this, RNInvoiceAddressesActivityViewModelImpl.class);

        bindCoordinator(viewModel);

        setObservers();

        setToolbarTitleKey(R.string.header_pages_cartStepsBillingAddresses_title);

        // This runs last, once binding and observers are in place.
        viewReady(params);
    }
}
