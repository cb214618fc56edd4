/*
 * Shows click-and-collect stores in a RecyclerView, followed by one button item. The view model's
 * storesListItems LiveData fills a list that the adapter shares, and hasMoreForClickAndCollect
 * removes the button once it reports false. The host activity must implement
 * OnStoreClickAndCollectListener, StoreOpenningHoursConsultationListener and StoreListener, which
 * receive list readiness, store taps and opening-hours views. Selection changes arrive through
 * onSelectedStoreChanged, which highlights the store and scrolls to it if it is already listed.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.clickandcollect.OnSelectedStoreChangedListener;
import fr.valnodor.aoc2.ui.clickandcollect.main.OnStoreClickAndCollectListener;
import fr.valnodor.aoc2.ui.custom.storepopin.ClickAndCollectItemCustomView;
import fr.valnodor.aoc2.ui.store.main.StoreListener;
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListAdapter;
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListItem;
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListItemsDividerDecoration;
import fr.valnodor.aoc2.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;

public class ClickAndCollectListFragment extends BaseStoreFragmentImpl<ClickAndCollectListFragmentViewModelImpl> implements OnSelectedStoreChangedListener, ClickAndCollectItemCustomView.OnClickAndCollectItemCustomViewListener {

    private OnStoreClickAndCollectListener onStoreClickAndCollectListener;
    private StoreOpenningHoursConsultationListener storeOpenningHoursConsultationListener;

    private StoreListAdapter adapter;
    private RecyclerView recyclerView;
    private List<StoreListItem> items;
    /**
     * A single button item appended after the stores; this same object is searched for later to
     * remove it.
     */
    private final StoreListItem moreStoresItems = new StoreListItem(null, StoreListItem.Type.BUTTON);

    public static ClickAndCollectListFragment newInstance() {
        return new ClickAndCollectListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkout flag and the selected id are copied into the view model here, before
        // onCreateView calls onViewReady.
        viewModel = ViewModelCompat.getViewModel(this, ClickAndCollectListFragmentViewModelImpl.class);
        viewModel.isLaunchedFromCheckout = isLaunchedFromCheckout;
        viewModel.currentSelectedStoreId = currentSelectedStoreId;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_store_list, container, false);
        searchStoresContainer = (ConstraintLayout) view.findViewById(R.id.cl_search_stores_container);
        oopsContainer = (ConstraintLayout) view.findViewById(R.id.cl_oops_container);
        // Observers are registered before the list exists. populateStoresList needs items and
        // adapter from onViewCreated, and LiveData delivers values only once the view lifecycle is
        // started, which comes after that.
        setObservers();
        viewModel.onViewReady();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStoresList(view);
        // Tells the host the list is ready only after the adapter is attached.
        onStoreClickAndCollectListener.onListReady();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity lacks either interface.
        onStoreClickAndCollectListener = (OnStoreClickAndCollectListener) getActivity();
        storeOpenningHoursConsultationListener = (StoreOpenningHoursConsultationListener) getActivity();
    }

    private void initStoresList(View view) {
        // The adapter holds this same list, so later changes are made on it in place and followed
        // by a notify call.
        items = new ArrayList<>();
        adapter = new StoreListAdapter(ClickAndCollectListFragment.this, ClickAndCollectListFragment.this, items, (StoreListener) getActivity());
        adapter.setStoreUnavailableProducts(viewModel.storeUnavailableClickAndCollectProductsMap);
        recyclerView = view.findViewById(R.id.rv_store_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new StoreListItemsDividerDecoration(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setObservers() {
        super.setObservers();
        observeStoresList();
    }

    private void observeStoresList() {
        viewModel
                .storesListItems
                .observe(getViewLifecycleOwner(), this::populateStoresList);

        viewModel.hasMoreForClickAndCollect().observe(getViewLifecycleOwner(), b -> {
            if (!b) {
                // indexOf is -1 when the button is already gone or the list is empty, and then
                // nothing is removed.
                int indexOf = items.indexOf(moreStoresItems);
                if (indexOf != -1) {
                    items.remove(indexOf);
                    adapter.notifyItemRemoved(indexOf);
                }
            }
        });
    }

    /**
     * A non-empty result replaces the items and appends the button, so three stores give four
     * items with the button at index 3. An empty result only clears the list and leaves the oops
     * view as it was. A later refill adds the button back even after hasMore reported false.
     */
    private void populateStoresList(List<StoreListItem> stores) {
        showWaitBlack(false);
        if (CollectionUtils.isNotEmpty(stores)) {
            showOopsNoShops(false);
            items.clear();
            items.addAll(stores);
            items.add(moreStoresItems);
        } else {
            items.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedStoreChanged(String selectedStoreId) {
        adapter.setSelectedStoreId(selectedStoreId);
        scrollToElementIfAlreadyLoaded(selectedStoreId);
    }

    @Override
    public void onStoreSelected(LocalStore selectedStore) {
        onStoreClickAndCollectListener.onMarkerClicked(selectedStore);
    }

    @Override
    public void onExpandAnimationFinished(LocalStore store) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int storePosition = adapter.getStorePosition(store);
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // Scrolls only when the expanded store lies below the last fully visible row. With the
            // store at 7 and row 5 last visible it scrolls to 7; with the store at 4 it stays put.
            if (storePosition > lastVisibleItem) {
                recyclerView.smoothScrollToPosition(storePosition);
            }
        }

        // Reports the store's index in items, or -1 when it is not listed.
        storeOpenningHoursConsultationListener.onStoreOpenningHoursConsulted(getExpandedStoreHoursIndex(store));
    }

    private void scrollToElementIfAlreadyLoaded(String selectedStoreId) {
        int storePositionById = adapter.getStorePositionById(selectedStoreId);
        // A result of -1 means the store is not in the adapter yet, so no scroll happens.
        if (storePositionById != -1) {
            recyclerView.scrollToPosition(storePositionById);
        }
    }

    private int getExpandedStoreHoursIndex(LocalStore selectedStore) {
        for (StoreListItem item : items) {
            // Matches by reference, not equals, so only the same LocalStore object counts;
            // items.indexOf then returns the first item equal to that match.
            if (item.getStoreDescription() == selectedStore) {
                return items.indexOf(item);

            }
        }
        return -1;
    }

}
