package fr.valnodor.aoc2.ui.collectionpoint.main;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.google.android.libraries.places.api.net.PlacesClient;

import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint;

/**
 * Contract between the collection point screen and its view model: the screen's readiness, the
 * user's position, the point chosen in a tab, and the outcome of setting it as the basket's
 * shipping address.
 */
public interface CollectionPointActivityViewModel {

    void onViewReady(Context context, PlacesClient placesClient, String params);

    void onPermissionChecked();

    void onMapOrListViewReady();

    void onCurrentLocationReceived(Location location);

    void onCollectionPointItemClicked(LocalCollectionPoint collectionPoint);

    void onMarkerClosed();

    MutableLiveData<Boolean> getObservableOnUpdateShippingAddressSuccess();
}
