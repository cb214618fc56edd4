/*
 * Shows a mixed list of section titles, store rows, click-and-collect store rows and a "more"
 * button, choosing a layout and holder from each item's Type value. The items list is held by
 * reference, so the owner changes it in place and then calls a notify method. Click-and-collect
 * holders subscribe to two shared LiveData values (selected store id and unavailable products per
 * store) when they are created, so the products LiveData must be set before the first such holder
 * is built. Clicks go back through StoreListener using the LocalStore stored in each row view's
 * tag.
 */
package fr.valnodor.aoc2.ui.store.main.storelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.ui.clickandcollect.StoreViewType;
import fr.valnodor.aoc2.ui.custom.storepopin.ClickAndCollectItemCustomView;
import fr.valnodor.aoc2.ui.custom.storepopin.StoreItemCustomView;
import fr.valnodor.aoc2.ui.store.main.StoreListener;

import java.util.List;
import java.util.Map;

public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StoreListItem> items;
    private final StoreListener storeListener;
    private final LifecycleOwner lifecycleOwner;
    /**
     * One LiveData shared by every click-and-collect row; each row's custom view observes it, so a
     * single setValue updates every visible row without rebinding.
     */
    private final MutableLiveData<String> selectedStoreId = new MutableLiveData<>();
    /**
     * Read only in the click-and-collect holder's constructor, so replacing it later does not
     * reach rows that already exist.
     */
    public MutableLiveData<Map<String, List<StoreClickAndCollectUnavailableProducts>>> storeUnavailableClickAndCollectProductsList;
    /**
     * Stays null when the three-argument constructor is used, and that null is what each
     * click-and-collect row receives.
     */
    private ClickAndCollectItemCustomView.OnClickAndCollectItemCustomViewListener onClickAndCollectItemCustomViewListener;

    public StoreListAdapter(LifecycleOwner lifecycleOwner, List<StoreListItem> items, StoreListener storeListener) {
        this.items = items;
        this.storeListener = storeListener;
        this.lifecycleOwner = lifecycleOwner;
    }

    public StoreListAdapter(ClickAndCollectItemCustomView.OnClickAndCollectItemCustomViewListener onClickAndCollectItemCustomViewListener, LifecycleOwner lifecycleOwner, List<StoreListItem> items, StoreListener storeListener) {
        this.items = items;
        this.storeListener = storeListener;
        this.lifecycleOwner = lifecycleOwner;
        this.onClickAndCollectItemCustomViewListener = onClickAndCollectItemCustomViewListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        // Compares against the enum's int val, which getItemViewType returns; the final else
        // inflates the button layout for BUTTON and for any other value, VOID included.
        if (viewType == StoreListItem.Type.ITEM_STORE.val) {
            v = inflater.inflate(R.layout.store_item_store, parent, false);
            return new StoreViewHolder(v);
        } else if (viewType == StoreListItem.Type.ITEM_STORE_CLICK_AND_COLLECT.val) {
            v = inflater.inflate(R.layout.store_click_and_collect_item_store, parent, false);
            return new StoreClickAndCollectViewHolder(v);
        } else if (viewType == StoreListItem.Type.TITLE_ALL_STORES.val) {
            v = inflater.inflate(R.layout.store_item_title_all, parent, false);
            return new TitleViewHolder(v);
        } else if (viewType == StoreListItem.Type.TITLE_FAVORITE.val) {
            v = inflater.inflate(R.layout.store_item_title_favorite, parent, false);
            return new TitleViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.store_item_button, parent, false);
            return new ButtonViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // NO_POSITION maps to VOID (-1) so that it never indexes into the list.
        if (position != RecyclerView.NO_POSITION) {
            return items.get(position).getType().val;
        } else {
            return StoreListItem.Type.VOID.val;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast in each branch relies on onCreateViewHolder having built the matching holder
        // for the same type; the else branch covers both title types, whose bind does nothing.
        int type = getItemViewType(position);
        if (type == StoreListItem.Type.ITEM_STORE.val) {
            ((StoreViewHolder) holder).bind(position);
        } else if (type == StoreListItem.Type.BUTTON.val) {
            ((ButtonViewHolder) holder).bind(position);
        } else if (type == StoreListItem.Type.ITEM_STORE_CLICK_AND_COLLECT.val) {
            ((StoreClickAndCollectViewHolder) holder).bind(position);
        } else {
            ((TitleViewHolder) holder).bind(position);
        }
    }

    /**
     * Linear scan comparing store ids, not object identity, skipping title and button rows whose
     * description is null; for items [title, A, B, button], a store with B's id returns 2, and an
     * unknown id returns -1.
     */
    public int getStorePosition(LocalStore store) {
        for (int i = 0; i<this.items.size(); i++) {
            LocalStore itemStore;
            itemStore = this.items.get(i).getStoreDescription();
            if (itemStore != null && itemStore.getId().equals(store.getId())) {
                return i;
            }
        }
        return -1;
    }

    public int getStorePositionById(String storeId) {
        for (int i = 0; i<this.items.size(); i++) {
            LocalStore itemStore;
            itemStore = this.items.get(i).getStoreDescription();
            if (itemStore != null && itemStore.getId().equals(storeId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses setValue, so it must run on the main thread; observing rows react through their custom
     * views.
     */
    public void setSelectedStoreId(String selectedStoreId) {
        this.selectedStoreId.setValue(selectedStoreId);
    }

    public void setStoreUnavailableProducts(MutableLiveData<Map<String, List<StoreClickAndCollectUnavailableProducts>>> storeUnavailableProducts) {
        this.storeUnavailableClickAndCollectProductsList = storeUnavailableProducts;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        StoreItemCustomView storeItemCustomView;

        StoreViewHolder(View itemView) {
            super(itemView);
            storeItemCustomView = itemView.findViewById(R.id.store_view);
            storeItemCustomView.setOnClickListener(this);
        }

        /**
         * The tag is reset on every bind, so a recycled view reports the store it currently shows
         * when clicked.
         */
        public void bind(int position) {
            LocalStore store = items.get(position).getStoreDescription();
            storeItemCustomView.setStore(store);
            storeItemCustomView.setTag(store);
        }

        @Override
        public void onClick(View v) {
            storeListener.onStoreClicked((LocalStore) v.getTag());
        }

    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TitleViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            // nothing...
        }

    }

    class StoreClickAndCollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ClickAndCollectItemCustomView.OnExpandCollapseListener {
        ClickAndCollectItemCustomView storeItemCustomView;
        StoreListItem item;

        StoreClickAndCollectViewHolder(View itemView) {
            super(itemView);
            storeItemCustomView = itemView.findViewById(R.id.store_click_and_collect_view);
            storeItemCustomView.setOnClickListener(this);
            // Passes the field's current value at holder creation, so setStoreUnavailableProducts
            // has to be called before the first click-and-collect row is created.
            storeItemCustomView.setStoreUnavailableClickAndCollectProductsObservable(lifecycleOwner, storeUnavailableClickAndCollectProductsList);
            storeItemCustomView.setObservableCurrentStore(lifecycleOwner, selectedStoreId);
            storeItemCustomView.setOnClickAndCollectItemCustomViewListener(onClickAndCollectItemCustomViewListener);
            storeItemCustomView.setOnExpandCollapseListener(this);
        }

        public void bind(int position) {
            item = items.get(position);
            LocalStore store = items.get(position).getStoreDescription();

            // Recomputes the selected flag from the shared LiveData on each bind; a null selected
            // id yields false.
            store.setSelected(store.getId().equals(selectedStoreId.getValue()));

            // The expanded state comes from the list item rather than the view, so it survives
            // view recycling.
            storeItemCustomView.setStore(store, StoreViewType.LIST, item.isExpanded());
            storeItemCustomView.setTag(store);
        }

        @Override
        public void onClick(View v) {
            storeListener.onStoreClicked((LocalStore) v.getTag());
        }

        @Override
        public void onExpandCollapse(LocalStore localStore, boolean expanded) {
            // Looks up the row by store id and only records the state and rebinds when the store
            // is still in the list.
            int pos = getStorePosition(localStore);
            if (pos >= 0) {
                item.setExpanded(expanded);
                notifyItemChanged(pos);
            }
        }

    }

    class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ButtonViewHolder(View itemView) {
            super(itemView);
            // Only the inner button is clickable, not the whole row.
            itemView.findViewById(R.id.store_list_button_more).setOnClickListener(this);
        }

        public void bind(int position) {
            // nothing...
        }

        @Override
        public void onClick(View v) {
            storeListener.onMoreClicked();
        }

    }

}
