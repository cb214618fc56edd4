/*
 * Shows click-and-collect stores as markers on a map and passes marker and map taps to the host
 * activity, which must implement both listener interfaces cast in onAttach. initMapView builds the
 * map asynchronously, from onCreateView or from onPermissionChecked, and until then googleMap is
 * null and populateStores draws nothing. When stores arrive, populateStores redraws the markers,
 * fits the camera to them and tells the view model, which then makes the map visible.
 * onSelectedStoreChanged finds a store's marker by id, zooms in two camera steps and opens its
 * info window, which the adapter fills from the observed unavailable-products map.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.clickandcollect.OnSelectedStoreChangedListener;
import fr.valnodor.aoc2.ui.clickandcollect.StoreViewType;
import fr.valnodor.aoc2.ui.clickandcollect.main.OnStoreClickAndCollectListener;
import fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout;
import fr.valnodor.aoc2.ui.custom.storepopin.ClickAndCollectItemCustomView;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.koin.android.compat.ViewModelCompat;

/**
 * Registers itself as the map's marker-click, info-window-close and map-click listener in
 * initMapView, and keeps its own list of the markers it has put on the map.
 */
public class ClickAndCollectMapFragment
        extends BaseStoreFragmentImpl<ClickAndCollectMapFragmentViewModelImpl>
        implements
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowCloseListener,
        OnSelectedStoreChangedListener,
        GoogleMap.OnMapClickListener {

    private static final String TAG = "ClickAndCollectMapFragment";

    /**
     * Receives the fragment's lifecycle calls, as MapView requires; it is replaced each time the
     * view is created again.
     */
    private MapView                                                                 mMapView;
    /**
     * Both listeners are the host activity itself, cast in onAttach, so an activity that lacks
     * either interface fails there with a ClassCastException.
     */
    private OnClickAndCollectMapFragmentListener                                    onClickAndCollectMapFragmentListener;
    private OnStoreClickAndCollectListener                                          onStoreClickAndCollectListener;
    private MapWrapperLayout                                                        mapWrapperLayout;
    /**
     * A single inflated view that the info window adapter refills for whichever marker is opened.
     */
    private ViewGroup                                                               infoWindow;
    /**
     * Null until the getMapAsync callback runs, and set back to null when the view is made again;
     * populateStores checks it before touching the map.
     */
    private GoogleMap                                                               googleMap;
    /**
     * The marker of the selected store, set by a tap or by onSelectedStoreChanged and cleared when
     * its info window closes or the markers are cleared.
     */
    private Marker                                                                  currentMarker;
    /**
     * Mirrors the markers added by addMarkerToMap, so onSelectedStoreChanged can search them by
     * store id; it is cleared whenever the map is cleared.
     */
    private final ArrayList<Marker>                                                 markers                                 = new ArrayList<>();
    private LatLngBounds                                                            bounds;
    /**
     * viewWidth and viewHeight stay 0 until the first layout pass, and are then passed as the map
     * size to newLatLngBounds.
     */
    private int                                                                     viewWidth;
    private int                                                                     viewHeight;
    /**
     * Set when onPermissionChecked comes before a MapView exists, so that onCreateView builds the
     * map later.
     */
    private boolean                                                                 mapNotInitializedYet                    = false;
    /**
     * Keyed by store id, as the info window adapter looks it up with localStore.getId(); filled by
     * the view model observer.
     */
    private Map<String, List<StoreClickAndCollectUnavailableProducts>>              unavailableClickAndCollectProductsMap;

    public static ClickAndCollectMapFragment newInstance() {
        return new ClickAndCollectMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values copied here come from the base fragment, so they must already be set when
        // onCreate runs.
        viewModel = ViewModelCompat.getViewModel(this, ClickAndCollectMapFragmentViewModelImpl.class);
        viewModel.isLaunchedFromCheckout = isLaunchedFromCheckout;
        viewModel.currentSelectedStoreId = currentSelectedStoreId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_click_and_collect_map, container, false);
        mapWrapperLayout = view.findViewById(sa.valnodor.sephorasa.R.id.map_relative_layout);

        searchStoresContainer = view.findViewById(R.id.cl_search_stores_container);
        oopsContainer = view.findViewById(R.id.cl_oops_container);

        if (mMapView != null) {
            // The view is made again: the earlier map view is released, and its map and markers
            // are let go, so that the new view's map is built below.
            mMapView.onDestroy();
            googleMap = null;
            currentMarker = null;
            markers.clear();
        }
        mMapView = view.findViewById(R.id.mapView);
        // MapView.onCreate has to run with the saved state before initMapView calls getMapAsync.
        mMapView.onCreate(savedInstanceState);

        // The map is built here when permission was checked before the view existed, or when this
        // view has no map yet.
        if (mapNotInitializedYet || googleMap == null) {
            initMapView();
        }

        // Inflated without a parent and kept for the life of this view; getInfoWindow returns this
        // same object for every marker.
        infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.map_click_and_collect_infowindow_layout, null);

        setObservers();

        Aoc2Log.d(TAG, "mon fragment " + view.getMeasuredWidth() + " : " + view.getMeasuredHeight(), false);
        // Runs once after the first layout pass, reading the measured size and then removing
        // itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = view.getMeasuredWidth();
                viewHeight = view.getMeasuredHeight();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The view model answers by setting showMap to false, so the map stays hidden until stores
        // have been drawn.
        viewModel.onViewReady(onStoreClickAndCollectListener.isLocationPermissionGranted());

        return view;
    }

    @Override
    protected void setObservers() {
        super.setObservers();
        // Keeps the latest map, so info windows opened later show the current unavailable
        // products.
        viewModel.storeUnavailableClickAndCollectProductsMap.observe(getViewLifecycleOwner(),
                unavailableClickAndCollectProductsMap -> this.unavailableClickAndCollectProductsMap = unavailableClickAndCollectProductsMap);
        observeShowMapValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onClickAndCollectMapFragmentListener = (OnClickAndCollectMapFragmentListener) getActivity();
        onStoreClickAndCollectListener = (OnStoreClickAndCollectListener)getActivity();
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
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Returning false lets the map do its default handling, which centres the camera on the marker
     * and opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        // The tag is the LocalStore attached in addMarkerToMap.
        onStoreClickAndCollectListener.onMarkerClicked((LocalStore) marker.getTag());
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        onStoreClickAndCollectListener.onMarkerClosed();
    }

    /**
     * Puts back the normal icon: the plain pin for a non-favourite store, the selected pin for a
     * favourite store or an untagged marker.
     */
    @Override
    public void onInfoWindowClose(Marker marker) {
        LocalStore localstore = (LocalStore)marker.getTag();
        marker.setIcon((localstore != null && localstore.isFavorite() == false) ? BitmapDescriptorFactory.fromResource(R.drawable.map_marker) : BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_selected));
        currentMarker = null;
    }

    /**
     * Builds the map now if a view exists, otherwise leaves the flag for onCreateView.
     */
    @Override
    public void onPermissionChecked() {
        if (mMapView != null) {
            initMapView();
        } else {
            mapNotInitializedYet = true;
        }
    }

    @Override
    public void onRefreshCurrentLocation() {
        viewModel.onRefreshCurrentLocation();
    }

    private void initMapView() {
        mMapView.getMapAsync(googleMap -> {
            // The bottom margin is given to the wrapper layout together with the map, before any
            // listener is registered.
            int bottomOffset = requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_margin_map_wrapper);
            mapWrapperLayout.init(googleMap, bottomOffset);
            this.googleMap = googleMap;

            // The my-location layer needs the location permission, so it is turned on only when
            // the activity reports that permission.
            if (onStoreClickAndCollectListener.isLocationPermissionGranted()) {
                this.googleMap.setMyLocationEnabled(true);
            }

            this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

            // Because getInfoWindow returns a full view, the map draws that view as the whole
            // window and getInfoContents is not used.
            this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                    ClickAndCollectItemCustomView storeInfoView = infoWindow.findViewById(R.id.store_info_view);
                    LocalStore localStore = (LocalStore) marker.getTag();
                    if (localStore != null) {
                        storeInfoView.setStore(localStore, StoreViewType.MAP, false);
                        if (unavailableClickAndCollectProductsMap != null) {
                            // The list for a store may be absent from the map, in which case get
                            // returns null.
                            storeInfoView.setUnavailableProducts(unavailableClickAndCollectProductsMap.get(localStore.getId()));
                        }
                    }
                    return infoWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            // The activity is told the map is ready once the adapter is set; the click listeners
            // are attached just after.
            onClickAndCollectMapFragmentListener.onMapReady();

            this.googleMap.setOnMarkerClickListener(this);
            this.googleMap.setOnInfoWindowCloseListener(this);
            this.googleMap.setOnMapClickListener(this);
        });
    }

    private void observeShowMapValue() {
        viewModel.showMap.observe(getViewLifecycleOwner(), isMapVisible -> {
            if (isMapVisible) {
                mMapView.setVisibility(View.VISIBLE);
            } else {
                mMapView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With stores, markers are redrawn only if the map exists, and mapFinishedDisplayingStores is
     * called even when no store had coordinates. With no stores but a position, the camera moves
     * there and the markers stay; otherwise the map is cleared.
     */
    @Override
    protected void populateStores(ClickAndCollectStoresData storesData) {
        super.populateStores(storesData);

        if (storesData != null && CollectionUtils.isNotEmpty(storesData.getStoresList())) {

            List<LocalStore> storesList = storesData.getStoresList();

            showWaitBlack(false);
            showOopsNoShops(false);
            if (googleMap != null) {
                // clear removes every marker, so the current marker and the kept markers are
                // dropped with it.
                googleMap.clear();
                currentMarker = null;
                markers.clear();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (LocalStore store : storesList) {
                    // Stores missing a latitude or a longitude get no marker and do not widen the
                    // bounds.
                    if (store.getLatitude() != null && store.getLongitude() != null) {
                        LatLng position = new LatLng(store.getLatitude(), store.getLongitude());
                        builder.include(position);
                        addMarkerToMap(position, store);
                    }
                }

                // With no store placed there are no bounds, and the camera stays where it is.
                if (!markers.isEmpty()) {
                    bounds = builder.build();
                    // For two stores the bounds span their south-west and north-east corners, and
                    // padding is the pixel inset kept from the view's edges.
                    int padding = getResources().getDimensionPixelSize(R.dimen.map_padding);
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, viewWidth, viewHeight, padding);
                    googleMap.moveCamera(cu);
                }
                viewModel.mapFinishedDisplayingStores();
            }
        } else {
            if (storesData != null && storesData.getLatLng() != null && googleMap != null) {
              googleMap.moveCamera(CameraUpdateFactory.newLatLng(storesData.getLatLng()));
            } else {
                // Clear map
                if (googleMap != null) {
                    googleMap.clear();
                    currentMarker = null;
                    markers.clear();
                }
            }
        }
    }

    /**
     * Favourite stores start with the selected pin; the store is set as the tag so that listeners
     * and the adapter can read it back from the marker.
     */
    private void addMarkerToMap(LatLng position, LocalStore store) {
        BitmapDescriptor icon = (store.isFavorite() == false) ? BitmapDescriptorFactory.fromResource(R.drawable.map_marker) : BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_selected);
        Marker marker = googleMap.addMarker(new MarkerOptions().position(position).icon(icon));
        marker.setTag(store);
        markers.add(marker);
    }

    @Override
    public void onSelectedStoreChanged(String storeId) {
        if (storeId != null) {
            // A search runs only when no marker is current or the current one belongs to another
            // store; a current marker with no tag is kept as it is.
            if (currentMarker == null || (currentMarker.getTag() != null && !((LocalStore) currentMarker.getTag()).getId().equals(storeId))) {
                // Find the marker of the selected store
                for (Marker marker: markers) {
                    LocalStore localStore = (LocalStore) marker.getTag();
                    if (localStore != null && localStore.getId().equals(storeId)) {
                        currentMarker = marker;
                        break;
                    }
                }
            }
            if (currentMarker != null) {
                // Store was selected
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_selected);
                currentMarker.setIcon(icon);
                // The move listener is removed first, so the jump and the animation below do not
                // close the info window.
                googleMap.setOnCameraMoveListener(null);
                // An instant jump to zoom 15; the listener set next waits until this move has
                // settled.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 15f));
                // On the first idle, the camera animates to zoom 17 with its target 0.0014 degrees
                // of latitude north of the marker, which puts the marker below the centre, and the
                // info window is opened.
                googleMap.setOnCameraIdleListener(() -> {
                    // This listener replaces the outer one, so the animation's idle only restores
                    // the move listener; from then on any camera move hides an open info window
                    // and tells the activity.
                    googleMap.setOnCameraIdleListener(() -> googleMap.setOnCameraMoveListener(() -> {
                        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                            currentMarker.hideInfoWindow();
                            onStoreClickAndCollectListener.onMarkerClosed();
                        }
                    }));
                    if (currentMarker != null) {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(currentMarker != null ? new LatLng(currentMarker.getPosition().latitude + 0.0014, currentMarker.getPosition().longitude) : null)
                                .zoom(17)
                                .bearing(0)
                                .build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        currentMarker.showInfoWindow();
                    }
                });
            }
        }
    }

    /**
     * Implemented by the host activity and called each time a map finishes being set up.
     */
    public interface OnClickAndCollectMapFragmentListener {
        void onMapReady();
    }
}
