/*
 * Turns click-and-collect store data into list rows for the fragment and passes through the
 * repository's has-more flag.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main.list;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModelImpl;
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListItem;
import fr.valnodor.aoc2.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ClickAndCollectListFragmentViewModelImpl extends BaseStoreFragmentViewModelImpl implements ClickAndCollectListFragmentViewModel {

    private final StoresRepository storesRepository;

    public ClickAndCollectListFragmentViewModelImpl(StoresRepository storesRepository) {
        this.storesRepository = storesRepository;
    }

    @Override
    public void viewReady(Context context) {
        super.viewReady(context);
    }


    /**
     * Builds rows only when storesData is non-null, and posts an empty list when it has no stores.
     * Each store is marked selected when its id equals currentSelectedStoreId. Non-favorites
     * follow an all-stores title, while each favorite inserts a favorite title and itself at the
     * top. So store A followed by favorite B gives favorite title, B, all-stores title, A, and two
     * favorites give two favorite titles.
     */
    @Override
    public void storesListChanged(ClickAndCollectStoresData storesData) {
        super.storesListChanged(storesData);
        if (storesData != null) {
            List<StoreListItem> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(storesData.getStoresList())) {
                list.add(new StoreListItem(null, StoreListItem.Type.TITLE_ALL_STORES));
                List<LocalStore> storesList = storesData.getStoresList();
                if (CollectionUtils.isNotEmpty(storesList)) {
                    for (LocalStore store : storesList) {
                        store.setSelected(store.getId().equals(currentSelectedStoreId));
                        if (!store.isFavorite()) {
                            list.add(new StoreListItem(store, StoreListItem.Type.ITEM_STORE_CLICK_AND_COLLECT));
                        } else {
                            list.add(0, new StoreListItem(null, StoreListItem.Type.TITLE_FAVORITE));
                            list.add(1, new StoreListItem(store, StoreListItem.Type.ITEM_STORE_CLICK_AND_COLLECT));
                        }
                    }
                }
            }
            // setValue is the main-thread LiveData setter, so this method must run on the main
            // thread.
            storesListItems.setValue(list);
        }
    }

    @Override
    public MutableLiveData<Boolean> hasMoreForClickAndCollect() {
        return storesRepository.hasMoreForClickAndCollect();
    }
}
