package fr.valnodor.aoc2.data.stores.local;

import android.app.Application;

import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.stores.remote.Store;
import fr.valnodor.aoc2.data.stores.remote.StoreOpeningHoursDays;
import fr.valnodor.aoc2.utils.StoreUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A store as the screens show it: the remote store with its address and distance as texts, its
 * opening state computed for now, and the screen's marks (favourite store, selected for click and
 * collect, the basket's products it cannot supply). Two stores are equal when their ids are.
 */
public class LocalStore {

    protected final Application application;
    protected final Store store;
    private boolean favorite;
    private boolean selected;
    private List<StoreClickAndCollectUnavailableProducts> storeUnavailableProductsDataList;

    public LocalStore(Application application, Store store) {
        this.application = application;
        this.store = store;
    }

    public Store getStore() {
        return store;
    }

    public String getId() {
        return store.getId();
    }

    public String getName() {
        return store.getName();
    }

    public Double getLatitude() {
        return store.getLatitude();
    }

    public Double getLongitude() {
        return store.getLongitude();
    }

    public String getPhone() {
        return store.getPhone();
    }

    public String getCity() {
        return store.getCity();
    }

    public String getAttentionMessage() {
        return store.getCAttentionMessage();
    }

    public List<String> getBookableServices() {
        return store.getCBookableServices();
    }

    public List<String> getOtherServices() {
        return store.getCOtherServices();
    }

    /** For example "1.4 km"; null when the search gave no distance. */
    public String getDistance() {
        if (store.getDistance() == null) {
            return null;
        }
        String unit = store.getDistanceUnit() != null ? store.getDistanceUnit() : "km";
        return String.format(Locale.getDefault(), "%.1f %s", store.getDistance(), unit);
    }

    /** The street lines, then the postal code and city: "12 King Road, 11564 Riyadh". */
    public String getAddress() {
        String street = getAddress1AndAddress2();
        String town = join(" ", store.getPostalCode(), store.getCity());
        return join(", ", street, town);
    }

    public String getAddress1AndAddress2() {
        return join(" ", store.getAddress1(), store.getAddress2());
    }

    public StoreUtils.OverviewData getOverviewStoreData() {
        return StoreUtils.getStoreOverviewDataForNow(application, store);
    }

    public List<StoreOpeningHoursDays> getOpeningHoursDaysList() {
        return StoreUtils.getStoreOpeningDaysAndHoursList(store);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The store's stock of the asked products (product id to quantity), or null. */
    public java.util.Map<String, Integer> getStoreAvailableInventory() {
        return store.getCStoreAvailableInventory();
    }

    public List<StoreClickAndCollectUnavailableProducts> getStoreUnavailableProductsDataList() {
        return storeUnavailableProductsDataList;
    }

    public void setStoreUnavailableProductsDataList(List<StoreClickAndCollectUnavailableProducts> storeUnavailableProductsDataList) {
        this.storeUnavailableProductsDataList = storeUnavailableProductsDataList;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalStore && Objects.equals(getId(), ((LocalStore) other).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    /** The non-empty parts joined by the separator; null when there is none. */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(part.trim());
            }
        }
        return builder.length() > 0 ? builder.toString() : null;
    }
}
