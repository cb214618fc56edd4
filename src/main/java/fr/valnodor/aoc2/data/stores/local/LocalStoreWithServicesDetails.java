package fr.valnodor.aoc2.data.stores.local;

import android.app.Application;

import fr.valnodor.aoc2.data.stores.remote.CServiceDetail;
import fr.valnodor.aoc2.data.stores.remote.StoreWithServicesDetails;

import java.util.List;

/**
 * A store of the details screen: the store with the services it offers.
 */
public class LocalStoreWithServicesDetails extends LocalStore {

    public LocalStoreWithServicesDetails(Application application, StoreWithServicesDetails store) {
        super(application, store);
    }

    public List<CServiceDetail> getCServiceDetails() {
        return ((StoreWithServicesDetails) store).getCServiceDetails();
    }
}
