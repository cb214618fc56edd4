package fr.valnodor.aoc2.ui.base.fragment.store;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModelImpl;
import fr.valnodor.aoc2.ui.store.main.storelist.StoreListItem;

import java.util.List;
import java.util.Map;

/**
 * Base of the view models of the store tabs: the rows of stores to show, the store chosen for
 * click and collect, and the basket's products that each store found cannot supply (store id to
 * products), which the host screen sets.
 */
public class BaseStoreFragmentViewModelImpl extends BaseFragmentViewModelImpl implements BaseStoreFragmentViewModel {

    protected StoresRepository storesRepository;
    public String currentSelectedStoreId;
    public boolean isLaunchedFromCheckout;
    public MutableLiveData<List<StoreListItem>> storesListItems = new MutableLiveData<>();
    public MutableLiveData<Map<String, List<StoreClickAndCollectUnavailableProducts>>> storeUnavailableClickAndCollectProductsMap = new MutableLiveData<>();

    @Override
    public void viewReady(Context context) {
        showWait(true);
    }

    /** The stores have arrived: the wait ends. Subclasses make their rows from them. */
    @Override
    public void storesListChanged(ClickAndCollectStoresData storesData) {
        showWait(false);
    }
}
