/*
 * Renders the empty-basket screen: a column of service rows, a pager of recommended products and a
 * bottom order button. The lifecycle sets the order of work. onAttach keeps the host activity as
 * the basket listener, onCreate obtains the view model through Koin and onCreateView inflates the
 * binding. onActivityCreated then wires the adapter, listeners and observers, sets the device id
 * and calls viewReady, which loads what the observers render. Service-row taps go to the view
 * model, and the order button goes to the host activity.
 */
package fr.valnodor.aoc2.ui.basket.main.empty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.model.basket.BasketService;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.databinding.FragmentBasketEmptyBinding;
import fr.valnodor.aoc2.ui.base.activity.ActivityWithWishList;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment;
import fr.valnodor.aoc2.ui.basket.main.BasketDetailsActivityListener;
import fr.valnodor.aoc2.ui.basket.main.BasketFragment;
import fr.valnodor.aoc2.ui.custom.basket.BasketServicesCustomView;
import fr.valnodor.aoc2.ui.recommendation.RecommendationsViewPagerAdapter;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.SystemUtils;

import java.util.List;

import org.koin.android.compat.ViewModelCompat;

/**
 * Implements View.OnClickListener itself, so every service row built in populateView shares one
 * handler that tells the rows apart by their tag.
 */
public class BasketEmptyFragment extends BaseFragment<BasketEmptyFragmentViewModelImpl> implements BasketFragment, View.OnClickListener {

    private static final String TAG = BasketEmptyFragment.class.getSimpleName();
    private FragmentBasketEmptyBinding fragmentBasketEmptyBinding;
    private RecommendationsViewPagerAdapter recommendationsViewPagerAdapter;
    private BasketDetailsActivityListener basketDetailsActivityListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, BasketEmptyFragmentViewModelImpl.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentBasketEmptyBinding = FragmentBasketEmptyBinding.inflate(inflater, container, false);
        View view = fragmentBasketEmptyBinding.getRoot();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays null when the host activity does not implement ActivityWithWishList; the error is
        // only logged and the adapter is still built with a null wishlist view model.
        WishListViewModel wishlistViewModel = null;
        if (getActivity() instanceof ActivityWithWishList) {
            wishlistViewModel = ((ActivityWithWishList) getActivity()).getWishListViewModel();
        } else {
            Aoc2Log.e(TAG, "Activity " + getActivity() + " MUST implement 'ActivityWithWishList'");
        }
        recommendationsViewPagerAdapter = new RecommendationsViewPagerAdapter(viewModel,
                wishlistViewModel, null);
        fragmentBasketEmptyBinding.vpBasketSuggestions.setAdapter(recommendationsViewPagerAdapter);

        // set height of tile
        setRecommendationTileHeight();

        // Bottom button
        fragmentBasketEmptyBinding.inBottomButton.btBottom.setText(R.string.checkout_cart_cartCTA);

        // Set Listeners
        setListeners();
        setObservers();

        // Setting Device ID
        viewModel.deviceUniqueId = SystemUtils.getDeviceUniqueId(requireContext());

        basketDetailsActivityListener.onRealtimeTracking();

        // viewReady must run after deviceUniqueId is assigned, because the recommendation request
        // it builds reads that field as its TID; called earlier, the id sent would be null.
        viewModel.viewReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BasketDetailsActivityListener, or this cast throws
        // ClassCastException; onActivityCreated and the order button both rely on the listener.
        basketDetailsActivityListener = (BasketDetailsActivityListener) getActivity();
    }

    @Override
    protected void setObservers() {
        super.setObservers();
        viewModel.reinsuranceIdsSuffixesMutable.observe(getViewLifecycleOwner(), this::populateView);
        viewModel.recommendations().observe(getViewLifecycleOwner(), this::populateRecommendations);
        viewModel.loadingRecommendations().observe(getViewLifecycleOwner(), this::showLoadingRecommendationIndicator);
    }

    /**
     * Constructing the view.
     */
    private void populateView(List<BasketService> basketBasketReinsuranceDtoList) {
        // Builds one BasketServicesCustomView per service and appends each to the container in
        // list order.
        int basketServicesNumber = basketBasketReinsuranceDtoList.size();
        int index = 0;
        for (BasketService basketBasketReinsuranceDto : basketBasketReinsuranceDtoList) {
            BasketServicesCustomView basketServicesCustomView = new BasketServicesCustomView(getActivity());
            basketServicesCustomView.setData(basketBasketReinsuranceDto);
            // Every row except the last gets a separator; with three services, indices 0 and 1
            // show one and index 2 does not.
            basketServicesCustomView.showSeparator(index < basketServicesNumber - 1);
            // The service content stored as the tag is read back in onClick as the phone number
            // string.
            basketServicesCustomView.setTag(basketBasketReinsuranceDto.getServiceContent());
            basketServicesCustomView.setOnClickListener(this);
            fragmentBasketEmptyBinding.basketServicesContainer.addView(basketServicesCustomView);
            index++;
        }
    }

    private void setListeners(){
        fragmentBasketEmptyBinding.inBottomButton.btBottom.setOnClickListener(view -> {
            basketDetailsActivityListener.onOrderClicked(false, false);
        });
    }

    private void populateRecommendations(List<List<LocalProductMainDetails>> localProductMainDetailsListRecommendationsBlocs) {
        // A null or empty list leaves the recommendations block as it was; otherwise only the
        // first bloc is shown, and the dot indicator is synced after the adapter is notified.
        if (!CollectionUtils.isEmpty(localProductMainDetailsListRecommendationsBlocs)) {
            fragmentBasketEmptyBinding.llBasketRecommendations.setVisibility(View.VISIBLE);
            recommendationsViewPagerAdapter.setItems(localProductMainDetailsListRecommendationsBlocs.get(0));
            recommendationsViewPagerAdapter.notifyDataSetChanged();
            fragmentBasketEmptyBinding.dotIndicatorBasket.syncIndicators();
        }
    }

    private void showLoadingRecommendationIndicator(final boolean loadingRecommendations) {
        // The progress bar and the pager are mutually exclusive: only the progress bar while
        // loading, only the pager afterwards.
        fragmentBasketEmptyBinding.pgLoadingRecommendations.setVisibility(loadingRecommendations ? View.VISIBLE : View.GONE);
        fragmentBasketEmptyBinding.vpBasketSuggestions.setVisibility(loadingRecommendations ? View.GONE : View.VISIBLE);
    }

    private void setRecommendationTileHeight() {
        ViewGroup.LayoutParams params = fragmentBasketEmptyBinding.vpBasketSuggestions.getLayoutParams();
        float buttonHeight = getResources().getDimension(R.dimen.tile_button_height);
        // Grows the pager by the tile button height; a 300px layout height plus a 48px dimension
        // gives 348px, and the int cast truncates any fraction.
        params.height = (int) (params.height + buttonHeight);
        fragmentBasketEmptyBinding.vpBasketSuggestions.setLayoutParams(params);
    }

    @Override
    public void updateWishListIconsFor(String productId, boolean putOperation) {
        recommendationsViewPagerAdapter.checkIsInWishList(productId);
    }

    @Override
    public void onClick(View view) {
        // Rows from populateView carry a String tag; if a service content is null, the null tag
        // reaches onServiceClicked, which then does nothing.
        String phoneNumber = (String)view.getTag();
        viewModel.onServiceClicked(getContext(),phoneNumber);
    }
}
