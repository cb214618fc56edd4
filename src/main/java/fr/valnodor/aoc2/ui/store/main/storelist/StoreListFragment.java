/*
 * Builds a store list screen whose adapter shares one mutable list with this fragment. A view
 * model fetched through Koin in onCreate supplies the store rows and a has-more flag. Each
 * store-list emission replaces the list contents and appends one reused button item, while a false
 * has-more value removes that button. The host activity serves as the click listener.
 */
package fr.valnodor.aoc2.ui.store.main.storelist;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragment;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.store.main.StoreListener;

import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;

/**
 * List of stores.
 */
public class StoreListFragment extends BaseStoreFragmentImpl<StoreListFragmentViewModelImpl> implements BaseStoreFragment {

    private StoreListAdapter adapter;
    /**
     * A single reused instance, so indexOf finds it by identity, because StoreListItem does not
     * override equals.
     */
    private final StoreListItem moreStoresItems = new StoreListItem(null, StoreListItem.Type.BUTTON);
    private List<StoreListItem> items;

    public static StoreListFragment newInstance() {
        return new StoreListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, StoreListFragmentViewModelImpl.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_store_list, container, false);

        oopsContainer = (ConstraintLayout) rootView.findViewById(R.id.cl_oops_container);
        searchStoresContainer = (ConstraintLayout) rootView.findViewById(R.id.cl_search_stores_container);

        // The same list instance is handed to the adapter; every later change goes through this
        // reference followed by a notify call.
        items = new ArrayList<>();
        items.add(new StoreListItem(null, StoreListItem.Type.TITLE_ALL_STORES));
        // The cast requires the host activity to implement StoreListener, or a ClassCastException
        // is thrown here.
        adapter = new StoreListAdapter(this, items, (StoreListener) getActivity());

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_store_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new StoreListItemsDividerDecoration(requireContext()));
        recyclerView.setAdapter(adapter);

        viewModel.storesListItems.observe(getViewLifecycleOwner(), tempItems -> {
            showSearchMessage(false);

            // Clearing also drops the initial title entry, so after the first emission the list
            // holds only what the view model supplies plus the button.
            items.clear();
            items.addAll(tempItems);

            // the "more stores" button always ends the list
            items.add(moreStoresItems);

            adapter.notifyDataSetChanged();
        });

        viewModel.hasMore().observe(getViewLifecycleOwner(), hasMore -> {
            if (!hasMore) {
                // Removes only if the button is present, so repeated false values do nothing.
                int pos = items.indexOf(moreStoresItems);
                if (pos != -1) {
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos);
                }
            }
        });

        return rootView;
    }

    @Override
    public void showWaitInFragment(Boolean showWait) {
        showWait(showWait);
    }

    @Override
    public void searchLocationStores(Location location) {
        //do nothing
    }
}
