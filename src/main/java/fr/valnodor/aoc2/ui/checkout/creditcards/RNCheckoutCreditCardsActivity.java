package fr.valnodor.aoc2.ui.checkout.creditcards;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import org.koin.android.compat.ViewModelCompat;

/**
 * An {@link RNBaseActivity} that only contains the Header React Native view.
 *
 * It is used for the CheckoutCreditCardList view in React Native, aka Credit cards in Checkout Payment Options.
 */
public class RNCheckoutCreditCardsActivity
        extends RNBaseActivity<RNCheckoutCreditCardsActivityViewModelImpl> {

    @Override
    @LayoutRes
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Set right after super.onCreate for this screen.
        isInAppMessagesLockedOnScreen = true;

        // The view model is fetched before it is bound to the coordinator and observed. viewReady
        // runs last, after the toolbar title key is set.
        viewModel = ViewModelCompat.getViewModel(this,RNCheckoutCreditCardsActivityViewModelImpl.class);

        bindCoordinator(viewModel);

        //Set by default live data observers from the abstract class.
        setObservers();

        setToolbarTitleKey(R.string.header_pages_card_wallet_title);
        viewReady(params);
    }




}
