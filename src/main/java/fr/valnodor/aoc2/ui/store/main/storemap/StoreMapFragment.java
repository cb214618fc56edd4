/*
 * The view model's stores LiveData drives the markers: showStores clears the map, adds a marker
 * tagged with its LocalStore for each store that has coordinates, and fits the camera around them.
 * The map arrives asynchronously, so stores are drawn both when the map is ready (from the
 * LiveData's current value) and on every later emission. The fragment forwards its lifecycle calls
 * to the MapView. Info window clicks go to the host activity through OnStoreMapFragmentListener.
 */
package fr.valnodor.aoc2.ui.store.main.storemap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.koin.android.compat.ViewModelCompat;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;

/**
 * Map tab of the store locator: a marker a store found, whose info window opens the store. Google's
 * map draws only where Play services run; without them the tab shows its messages and no map.
 */
public class StoreMapFragment extends BaseStoreFragmentImpl<StoreMapFragmentViewModelImpl> {

    private MapView mapView;
    /**
     * Null until the getMapAsync callback runs; until then showStores returns without drawing.
     */
    private GoogleMap googleMap;
    private OnStoreMapFragmentListener onStoreMapFragmentListener;

    public static StoreMapFragment newInstance() {
        return new StoreMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, StoreMapFragmentViewModelImpl.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_map, container, false);
        oopsContainer = view.findViewById(R.id.cl_oops_container);
        searchStoresContainer = view.findViewById(R.id.cl_search_stores_container);
        mapView = view.findViewById(R.id.mapView);
        // MapView needs its host's lifecycle calls forwarded, beginning with onCreate here and
        // going on in onResume, onPause and onDestroyView below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(map -> {
            googleMap = map;
            // The tag is the LocalStore set in showStores, handed on as an Object.
            googleMap.setOnInfoWindowClickListener(marker -> onStoreMapFragmentListener.onInfoWindowClick(marker.getTag()));
            // Stores emitted before the map was ready were skipped by showStores, so the current
            // value is drawn here.
            showStores(viewModel.getStores().getValue());
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setObservers();
    }

    @Override
    protected void setObservers() {
        super.setObservers();
        viewModel.getStores().observe(getViewLifecycleOwner(), stores -> {
            showSearchMessage(false);
            showStores(stores);
        });
    }

    /** One marker a store with coordinates, the camera around them all. */
    private void showStores(List<LocalStore> stores) {
        if (googleMap == null || stores == null) {
            return;
        }
        // Clearing first makes each call replace the markers rather than pile new ones on top of
        // old ones.
        googleMap.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        for (LocalStore store : stores) {
            // A store missing either coordinate gets no marker and does not widen the camera
            // bounds.
            if (store.getLatitude() != null && store.getLongitude() != null) {
                LatLng position = new LatLng(store.getLatitude(), store.getLongitude());
                Marker marker = googleMap.addMarker(new MarkerOptions().position(position).title(store.getName()));
                if (marker != null) {
                    marker.setTag(store);
                }
                bounds.include(position);
                any = true;
            }
        }
        // LatLngBounds.Builder.build throws when no point was included, so the camera moves only
        // after at least one store was placed.
        if (any) {
            LatLngBounds area = bounds.build();
            // newLatLngBounds without a size needs the map laid out. Before layout, the width or
            // height is 0, so the move waits for the map-loaded callback instead.
            if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(area, 0));
            } else {
                googleMap.setOnMapLoadedCallback(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(area, 0)));
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnStoreMapFragmentListener, or this cast throws
        // ClassCastException.
        onStoreMapFragmentListener = (OnStoreMapFragmentListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onStoreMapFragmentListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the fragment's view, so it is destroyed along with the view
        // rather than with the fragment.
        mapView.onDestroy();
        super.onDestroyView();
    }

    /** Implemented by the store locator. */
    public interface OnStoreMapFragmentListener {
        void onInfoWindowClick(Object tag);

        void onInfoWindowGoThereBtnClicked(Marker marker);

        void updateAddress(String address);
    }
}
