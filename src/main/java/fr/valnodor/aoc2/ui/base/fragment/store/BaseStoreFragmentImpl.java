package fr.valnodor.aoc2.ui.base.fragment.store;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment;
import fr.valnodor.aoc2.utils.ViewUtilsKt;

import org.koin.java.KoinJavaComponent;

/**
 * Base of the tabs showing stores (store locator, click and collect, address map). It takes from
 * its host (a BaseStoreActions) the store already chosen and whether it was opened from checkout,
 * shows the wait, the search message and the "no shops" message of its layout, and hands the
 * click and collect stores found to its view model and to populateStores.
 */
public abstract class BaseStoreFragmentImpl<VM extends BaseStoreFragmentViewModelImpl> extends BaseFragment<VM>
        implements BaseStoreFragment {

    protected VM viewModel;
    /** Set by subclasses from their layout; the show methods do nothing while they are null. */
    protected ConstraintLayout oopsContainer;
    protected ConstraintLayout searchStoresContainer;
    protected String currentSelectedStoreId;
    protected boolean isLaunchedFromCheckout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof BaseStoreActions) {
            BaseStoreActions baseStoreActions = (BaseStoreActions) getActivity();
            currentSelectedStoreId = baseStoreActions.getCurrentSelectedStoreId();
            isLaunchedFromCheckout = baseStoreActions.isLaunchedFromCheckout();
        }
    }

    /** Called once the view exists: the wait of the view model, and the click and collect stores. */
    protected void setObservers() {
        viewModel.showWait.observe(getViewLifecycleOwner(), this::showWait);
        // The app's single repository: the click and collect list's view model keeps it in a
        // field of its own, so the base view model's field is not read here.
        KoinJavaComponent.<StoresRepository>get(StoresRepository.class).getObservableClickAndCollectStoresData().observe(getViewLifecycleOwner(), storesData -> {
            viewModel.storesListChanged(storesData);
            populateStores(storesData);
        });
    }

    /** The stores found; subclasses show them. */
    protected void populateStores(ClickAndCollectStoresData storesData) {
        showWaitBlack(false);
    }

    protected void showWait(Boolean showWait) {
        showWaitBlack(Boolean.TRUE.equals(showWait));
    }

    public void showWaitBlack(boolean showWait) {
        View view = getView();
        LinearLayout blackLinearLayout = view != null ? view.findViewById(R.id.ll_black_progress_bar_container) : null;
        if (blackLinearLayout != null) {
            ViewUtilsKt.visibleOrGone(blackLinearLayout, showWait);
        }
    }

    public void showSearchMessage(boolean show) {
        if (searchStoresContainer != null) {
            ViewUtilsKt.visibleOrGone(searchStoresContainer, show);
        }
    }

    public void showOopsNoShops(boolean show) {
        if (oopsContainer != null) {
            ViewUtilsKt.visibleOrGone(oopsContainer, show);
        }
    }

    @Override
    public void showWaitInFragment(Boolean showWait) {
        showWait(showWait);
    }

    @Override
    public void searchLocationStores(Location location) {
    }

    /** The host asked for more stores; the tabs that show them on a map override this. */
    public void onLoadMoreClicked() {
    }

    /** The location permission has been checked; the tabs that use the location override this. */
    public void onPermissionChecked() {
    }

    /** The host asked for the stores around the current location again; the tabs that use it override this. */
    public void onRefreshCurrentLocation() {
    }
}
