/*
 * Shows a Google map in this fragment, drops one draggable marker at the device's last known
 * location, and reports that marker's coordinates as a "latitude,longitude" string. The MapView is
 * inflated in onCreateView and each fragment lifecycle callback is forwarded to it. Map setup runs
 * asynchronously in initMapView and asks the host activity, cast to OnAddressMapFragmentListener
 * in onAttach, whether location permission is granted. onPermissionChecked reruns that setup, and
 * addMarkerToMap clears the map before adding, so the latest marker's position lives in
 * markerPosition, is refreshed when a drag ends, and is read by getSelectedMarkerPosition.
 */
package fr.valnodor.aoc2.ui.addressmap.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.addressmap.OnSelectedAddressChangedListener;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout;
import fr.valnodor.aoc2.utils.Aoc2Log;

import org.koin.android.compat.ViewModelCompat;

public class AddressMapFragment extends BaseStoreFragmentImpl<AddressMapFragmentViewModelImpl>
        implements GoogleMap.OnMarkerDragListener, OnSelectedAddressChangedListener {

    private static final String TAG = "AddressMapFragment";
    private MapView mMapView;
    private GoogleMap googleMap;
    private MapWrapperLayout mapWrapperLayout;

    private OnAddressMapFragmentListener onAddressMapFragmentListener;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LatLng markerPosition;


    public static AddressMapFragment newInstance() {
        return new AddressMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model comes from Koin and is given TAG as its index.
        viewModel = ViewModelCompat.getViewModel(this, AddressMapFragmentViewModelImpl.class);
        viewModel.setIndex(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_address_map, container, false);
        oopsContainer = root.findViewById(R.id.cl_oops_container);
        searchStoresContainer = root.findViewById(R.id.cl_search_stores_container);
        mMapView = root.findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMapAsync is used in
        // initMapView.
        mMapView.onCreate(savedInstanceState);
        mapWrapperLayout = root.findViewById(sa.valnodor.sephorasa.R.id.map_relative_layout);
        initMapView();
        return root;
    }

    private void initMapView() {
        // The callback runs once the map is ready; it calls requireContext and requireActivity, so
        // it expects the fragment to still be attached.
        mMapView.getMapAsync(googleMap -> {
            final int bottomMarginWrapper = requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_margin_map_wrapper);
            mapWrapperLayout.init(googleMap, bottomMarginWrapper);

            this.googleMap = googleMap;
            // The my-location layer is switched on only when the host reports permission;
            // otherwise this step is skipped.
            if (onAddressMapFragmentListener.isLocationPermissionGranted()) {
                googleMap.setMyLocationEnabled(true);
            }
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity());
            // Must come after the location client is created on the previous line, since
            // getCurrentLocation reads it.
            getCurrentLocation();
            this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Passes the permission state queried again at this moment, not the value used above.
            viewModel.onMapReady(onAddressMapFragmentListener.isLocationPermissionGranted());
        });
    }

    public void getCurrentLocation() {
        if (onAddressMapFragmentListener.isLocationPermissionGranted()) {
            // The last known location can be null when no fix is cached; the null check below then
            // leaves the map without a marker.
            Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
            locationResult
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            addMarkerToMap(new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnAddressMapFragmentListener, or this cast throws
        // ClassCastException.
        this.onAddressMapFragmentListener = (OnAddressMapFragmentListener) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view may already be destroyed, with mMapView set to null in onDestroyView.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        // Nulling the view lets the later null checks skip map calls once the view is gone.
        mMapView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onPermissionChecked() {
        if (mMapView != null) {
            initMapView();
        }
    }

    public void addMarkerToMap(LatLng latLng) {
        // Clearing first removes any earlier marker, so each call leaves a single marker on the
        // map.
        googleMap.clear();
        final Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
        markerPosition = marker.getPosition();
        onAddressMapFragmentListener.onMarkedAdded();
        // Moves the camera to the new marker at zoom level 20.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 20));
        // Registering this fragment as drag listener is what keeps markerPosition in step with
        // user drags.
        googleMap.setOnMarkerDragListener(this);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Aoc2Log.d(TAG, "DragStart : " + marker.getPosition());
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        Aoc2Log.d(TAG, "Drag : " + marker.getPosition());
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Aoc2Log.d(TAG, "DragEnd : " + marker.getPosition());

        // Only the final drop position is stored; intermediate drag positions are just logged.
        markerPosition = marker.getPosition();
    }

    @Override
    public String getSelectedMarkerPosition() {
        if (markerPosition != null) {
            // A marker at latitude 48.5 and longitude 2.25 yields "48.5,2.25"; null is returned
            // while no marker has been placed.
            return markerPosition.latitude + "," + markerPosition.longitude;
        }

        return null;
    }

    public interface OnAddressMapFragmentListener {
        boolean isLocationPermissionGranted();

        void onMarkedAdded();
    }
}
