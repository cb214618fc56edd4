/*
 * Looks up stores and their services, attaches a chosen click-and-collect store to a basket,
 * fetches product details tied to a store, and geocodes addresses and coordinates. Store and
 * basket methods build ordered path segments and pass them with the locale, and sometimes the app
 * country, to a StoreUrlBuilder, whose string is used as the full request URL. Geocoding methods
 * instead use fixed absolute URLs with query parameters. All requests go through one Retrofit
 * proxy whose client gets an extra interceptor from the overridden getRequestBuilder, so every
 * call, not only geocoding, passes through that interceptor.
 */
package fr.valnodor.aoc2.data.network.store;

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails;
import fr.valnodor.aoc2.data.stores.local.StoreClickAndCollectShipmentData;
import fr.valnodor.aoc2.data.stores.remote.LocationFromGoogleResponse;
import fr.valnodor.aoc2.data.stores.remote.ServicesResponse;
import fr.valnodor.aoc2.data.stores.remote.Store;
import fr.valnodor.aoc2.data.stores.remote.StoreWithServicesDetails;
import fr.valnodor.aoc2.data.stores.remote.StoresResponse;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.GoogleMapUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Service call for stores
 */

public class StoreServiceCall extends BaseApiValnodorServiceCall {

    interface StoreRequestAPI {

        @GET
        Observable<StoresResponse> getStoresByLocation(@Url String getStoresByLocationUrlTemplate);

        @GET("https://maps.googleapis.com/maps/api/geocode/json?sensor=true")
        Observable<LocationFromGoogleResponse> getLocationFromGoogleMapApi(@Query("address") String address,
                                                                           @Query("key") String apiKey,
                                                                           @Query("components") String country);

        @GET("https://maps.googleapis.com/maps/api/geocode/json?sensor=true")
        Observable<LocationFromGoogleResponse> getAddressFromGoogleMapApi(@Query("latlng") String latlng,
                                                                          @Query("key") String apiKey,
                                                                          @Query("components") String country);

        @GET
        Observable<StoresResponse> getStoresForCAndC(@Url String getStoresByProductUrlTemplate);

        @GET
        Observable<StoreWithServicesDetails> getStoreById(@Url String getStoreByIdUrlTemplate);

        @PATCH
        Observable<RemoteBasket> patchBasketWithNewClickAndCollectShipmentAddress(@Url String clickAndCollectStoreReservationUrlTemplate, @Body Map<String, String> bodyWithAddress);

        @GET
        Observable<Store> getClickAndCollectStoreById(@Url String clickAndCollectStoreUrlTemplate);

        @GET
        Observable<ServicesResponse> getStoresServices(@Url String storesServicesUrlTemplate);

        @PUT
        Observable<Object> setStoreClickAndCollectShipmentAddress(@Url String clickAndCollectStoreReservationUrlTemplate, @Body StoreClickAndCollectShipmentData storeClickAndCollectShipmentData);

        @GET
        Observable<PdpProductSecondaryDetails> setStoreForProductDeliveryClickAndCollect(@Url String productVariantStoreUrlTemplate);

    }

    /**
     * Created by a field initializer, which calls the overridden getRequestBuilder after the
     * superclass constructor, so storeUrlBuilder is still null at that moment; the override does
     * not touch it.
     */
    private final StoreRequestAPI storeRequestAPI = getRequestBuilder().create(StoreRequestAPI.class);

    /**
     * Assigned only in the constructor body, after the proxy above already exists.
     */
    private final StoreUrlBuilder storeUrlBuilder;

    public StoreServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2sharedPreferences,
                            MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2sharedPreferences, mockServiceConfig);
        storeUrlBuilder = new StoreUrlBuilder(aoc2sharedPreferences);
    }

    /**
     * The gateway's builder, whose client also sends the geocoding requests to the geocoding host
     * of the settings.
     */
    @Override
    protected Retrofit getRequestBuilder() {
        // Each call builds a new Retrofit from the parent's, so the wrapped client is created once
        // per invocation.
        Retrofit retrofit = super.getRequestBuilder();
        // The cast requires the parent's call factory to be an OkHttpClient, or a
        // ClassCastException follows. newBuilder keeps the existing interceptors and adds this one
        // after them, and the copy shares the original client's connection pool and dispatcher.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(new GeocodingHostInterceptor()).build();
        // Only the client is replaced; base URL and converter settings come from the parent
        // builder.
        return retrofit.newBuilder().client(client).build();
    }

    public Observable<StoresResponse> getStoresByLocation(double lat, double lon, int limit, int offset) {
        List<String> pathParams = new ArrayList<>();

        pathParams.add("stores");

        return storeRequestAPI.getStoresByLocation(storeUrlBuilder.getStoresByLocation(pathParams, LocaleUtils.getLocaleConfig(),
                LocaleUtils.getAppConfigCountry(),
                lat, lon, limit, offset));
    }

    /**
     * Same as the paged overload with offset fixed at 0, so it always returns the first page of up
     * to limit stores.
     */
    public Observable<StoresResponse> getStoresByLocation(double lat, double lon, int limit) {
        List<String> pathParams = new ArrayList<>();
        pathParams.add("stores");

        return storeRequestAPI.getStoresByLocation(storeUrlBuilder.getStoresByLocation(pathParams,
                LocaleUtils.getLocaleConfig(),
                LocaleUtils.getAppConfigCountry(),
                lat,
                lon,
                limit,
                0));
    }

    /**
     * Unlike the other store lookups, no locale or country is passed, so the builder gets only the
     * stores and id segments.
     */
    public Observable<StoreWithServicesDetails> getStoreById(String id) {
        List<String> pathParams = new ArrayList<>();
        pathParams.add("stores");
        pathParams.add(id);

        return storeRequestAPI.getStoreById(storeUrlBuilder.getStoreById(pathParams));
    }

    public Observable<ServicesResponse> getStoresServices() {
        List<String> pathParams = new ArrayList<>();
        // Segments are folders then store-services, followed by the locale.
        pathParams.add("folders");
        pathParams.add("store-services");

        return storeRequestAPI.getStoresServices(storeUrlBuilder.getStoresServices(pathParams, LocaleUtils.getLocaleConfig()));
    }

    /**
     * Sends a PUT to baskets/<basketId>/shipments/me/shipping_address with the caller's data as
     * the body, so the five segments must stay in this order.
     */
    public Observable<Object> setStoreClickAndCollectShipmentAddress(String basketId, StoreClickAndCollectShipmentData storeClickAndCollectShipmentData) {
        List<String> pathParams = new ArrayList<>();
        pathParams.add("baskets");
        pathParams.add(basketId);
        pathParams.add("shipments");
        pathParams.add("me");
        pathParams.add("shipping_address");

        return storeRequestAPI.setStoreClickAndCollectShipmentAddress(storeUrlBuilder.setStoreClickAndCollectShipmentAddress(pathParams, LocaleUtils.getLocaleConfig()), storeClickAndCollectShipmentData);
    }


    /**
     * Targets the shipment one segment above the PUT's shipping_address and changes only the
     * fields in the body.
     */
    public Observable<RemoteBasket> patchBasketWithStoreClickAndCollectShipmentAddress(String basketId, String storeId) {
        List<String> pathParams = new ArrayList<>();
        pathParams.add("baskets");
        pathParams.add(basketId);
        pathParams.add("shipments");
        pathParams.add("me");

        Map<String, String> shipmentAddress = new HashMap<>();

        // The body holds a single entry, c_fromStoreId set to the store id, e.g. {"c_fromStoreId":
        // "123"} for storeId "123".
        shipmentAddress.put("c_fromStoreId", storeId);

        return storeRequestAPI.patchBasketWithNewClickAndCollectShipmentAddress(storeUrlBuilder.patchBasketWithStoreClickAndCollectShipmentAddress(pathParams, LocaleUtils.getLocaleConfig()), shipmentAddress);
    }

    public Observable<StoresResponse> getStoresForClickAndCollectByCoordinates(double lat, double lon,
                                                                               String selectedSkuId,
                                                                               int limit, int offset, boolean isLaunchedFromCheckout) {
        List<String> pathParams = new ArrayList<>();

        pathParams.add("stores");

        // Besides the coordinates and paging values, the selected SKU and the checkout flag go
        // unchanged to the builder, which alone decides how they appear in the URL.
        return storeRequestAPI.getStoresForCAndC(storeUrlBuilder.getStoresForCAndC(pathParams, LocaleUtils.getLocaleConfig(),
                LocaleUtils.getAppConfigCountry(),
                lat,
                lon,
                selectedSkuId,
                limit,
                offset,
                isLaunchedFromCheckout));
    }

    public Observable<Store> getClickAndCollectStoreById(String storeId, String basketProductIdsList) {
        List<String> pathParams = new ArrayList<>();
        pathParams.add("stores");
        pathParams.add(storeId);

        // The product ids arrive already as one string and are passed to the builder without
        // change.
        return storeRequestAPI.getClickAndCollectStoreById(storeUrlBuilder.getClickAndCollectStoreById(pathParams, LocaleUtils.getLocaleConfig(), basketProductIdsList));
    }

    public Observable<PdpProductSecondaryDetails> setStoreForProductDeliveryClickAndCollect(String productVariantId, String storeId) {

        List<String> pathParams = new ArrayList<>();

        pathParams.add("products");
        pathParams.add(productVariantId);

        // Despite the set prefix this is a GET on products/<productVariantId>, with the store id
        // handed to the builder as its own argument.
        return storeRequestAPI.setStoreForProductDeliveryClickAndCollect(storeUrlBuilder.setStoreForProductDeliveryClickAndCollect(pathParams, LocaleUtils.getLocaleConfig(), storeId));
    }

    /**
     * The components value is built from "country:" plus the app config country, not from the
     * caller.
     */
    public Observable<LocationFromGoogleResponse> getLocationFromGoogleMapApi(String address) {

        // For app country "FR" the components value is "country:FR".
        return storeRequestAPI.getLocationFromGoogleMapApi(address, GoogleMapUtils.getGoogleMapKey(), "country:" + LocaleUtils.getAppConfigCountry());
    }

    public Observable<LocationFromGoogleResponse> getAddressFromGoogleMapApi(String coordinates) {

        // The coordinates are sent unchanged as latlng, which the Geocoding API reads as
        // "lat,lng", e.g. "48.85,2.35"; results are limited to the app country the same way as the
        // address lookup.
        return storeRequestAPI.getAddressFromGoogleMapApi(coordinates, GoogleMapUtils.getGoogleMapKey(), "country:" + LocaleUtils.getAppConfigCountry());
    }
}
