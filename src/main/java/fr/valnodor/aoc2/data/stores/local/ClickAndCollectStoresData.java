package fr.valnodor.aoc2.data.stores.local;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores found for click and collect around a position. clearAction marks the data that only
 * asks the screens to clear their stores.
 */
public class ClickAndCollectStoresData {

    private LatLng latLng;
    private List<LocalStore> storesList;
    private boolean clearAction;

    public ClickAndCollectStoresData() {
    }

    public ClickAndCollectStoresData(boolean clearAction) {
        this.clearAction = clearAction;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public List<LocalStore> getStoresList() {
        return storesList;
    }

    public void setStoresList(List<LocalStore> storesList) {
        this.storesList = storesList;
    }

    public boolean isClearAction() {
        return clearAction;
    }

    public void setClearAction(boolean clearAction) {
        this.clearAction = clearAction;
    }

    /** Appends a page of stores to those already held. */
    public void addMoreStores(List<LocalStore> moreStores) {
        if (storesList == null) {
            storesList = new ArrayList<>();
        }
        storesList.addAll(moreStores);
    }

    public boolean containStoreWithId(String storeId) {
        if (storesList != null) {
            for (LocalStore store : storesList) {
                if (storeId.equals(store.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The store found with this id, or null. */
    public LocalStore getStoreWithId(String storeId) {
        if (storesList != null && storeId != null) {
            for (LocalStore store : storesList) {
                if (storeId.equals(store.getId())) {
                    return store;
                }
            }
        }
        return null;
    }
}
