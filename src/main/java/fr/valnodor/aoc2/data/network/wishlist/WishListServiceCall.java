/*
 * Sends the wish-list HTTP requests for the signed-in customer. Each public method reads the
 * customer id from shared preferences at call time and builds path segments starting with
 * "customers", the customer id and "product_lists". WishListUrlBuilder turns them into a full URL
 * with the locale config, and the WishListRequestAPI created from the base class's request builder
 * sends it. Creating a list, listing all lists, paging items, adding an item and deleting an item
 * are independent calls; the repository supplies the list and item ids that some of them need.
 */
package fr.valnodor.aoc2.data.network.wishlist;

import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.wishlist.remote.WishListPaginationResponse;
import fr.valnodor.aoc2.data.wishlist.remote.WishListResponse;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The WishList service call
 */
public class WishListServiceCall extends BaseApiValnodorServiceCall {

    // ##################################################################
    // ########################### 2. Attributes ########################
    // ##################################################################
    /**
     * The remote entry point interface
     */
    private final WishListRequestAPI wishListRequestAPI;

    /**
     * The product list url builder
     */
    private final WishListUrlBuilder wishListUrlBuilder;

    // ##################################################################
    // ########################### 4. Constructor #######################
    // ##################################################################
    public WishListServiceCall(
        MarketConfig marketConfig,
        Aoc2SharedPreferences sharedPreferences,
        MockServiceConfig mockServiceConfig) {
        super(marketConfig, sharedPreferences, mockServiceConfig);
        // This must follow super(...), because the request builder comes from the base class.
        wishListRequestAPI = getRequestBuilder().create(WishListRequestAPI.class);
        wishListUrlBuilder = new WishListUrlBuilder(sharedPreferences);
    }

    // ##################################################################
    // ###################### 5. Requests ###############################
    // ##################################################################
    /**
     * The wishlist API definition
     */
    interface WishListRequestAPI {
        @POST
        Observable<WishListResponse.Data.CustomerProductItems> add(@Url String fullUrl, @Body WishListItem clActionItem);

        @GET
        Observable<WishListResponse> get(@Url String fullUrl);

        @GET
        Observable<WishListPaginationResponse> getWishlistPagination(@Url String fullUrl);

        /**
         * A DELETE answers with no body, so the raw Response<Void> is returned. The repository
         * treats its emission as success.
         */
        @DELETE
        Observable<Response<Void>> remove(@Url String fullUrl);

        @POST
        Observable<WishListResponse.Data> createWishList(@Url String fullUrl, @Body WishList wishList);
    }


    /**
     * @param wishListId  the wishlist Id
     * @param productId the product Id to add
     * @return the observed customer's product list item added to the wish list
     */
    public Observable<WishListResponse.Data.CustomerProductItems> add(String wishListId, String productId) {
        // The customer id is read at each call, so a change of customer shows in the next request.
        String customerId = aoc2SharedPreferences.getCustomerId();
        List<String> apiPath = new ArrayList<>();
        apiPath.add("customers");
        apiPath.add(customerId);
        apiPath.add("product_lists");
        apiPath.add(wishListId);
        apiPath.add("items");
        // Apart from the product id, every add sends the same fixed values in the item body.
        WishListItem clActionItem = new WishListItem(productId, 1, "product", true);
        return wishListRequestAPI
            .add(wishListUrlBuilder.add(
                apiPath,
                LocaleUtils.getLocaleConfig()),
                clActionItem);
    }

    /**
     * @param wishListId  the wishlist Id
     * @param productItemId the wish list item Id
     * @return the result of the remove operation
     */
    public Observable<Response<Void>> remove(String wishListId, String productItemId) {
        String customerId = aoc2SharedPreferences.getCustomerId();
        List<String> apiPath = new ArrayList<>();
        apiPath.add("customers");
        apiPath.add(customerId);
        apiPath.add("product_lists");
        apiPath.add(wishListId);
        apiPath.add("items");
        // The last segment is the item's mutable id, which the repository finds in its cached
        // list. It can be null when the item is not cached.
        apiPath.add(productItemId);
        return wishListRequestAPI.remove(wishListUrlBuilder.remove(apiPath, LocaleUtils.getLocaleConfig()));
    }

    /**
     * @return the response observable
     */
    public Observable<WishListResponse> get() {
        String customerId = aoc2SharedPreferences.getCustomerId();
        List<String> apiPath = new ArrayList<>();
        apiPath.add("customers");
        apiPath.add(customerId);
        apiPath.add("product_lists");
        // Fetches all of the customer's product lists. The repository then picks the newest
        // "wish_list" among them.
        return wishListRequestAPI.get(wishListUrlBuilder.get(apiPath, LocaleUtils.getLocaleConfig()));
    }

    public Observable<WishListPaginationResponse> getWishlistPagination(String start, String count, String wishlistId)
    {
        String customerId = aoc2SharedPreferences.getCustomerId();
        List<String> apiPath = new ArrayList<>();
        apiPath.add("customers");
        apiPath.add(customerId);
        apiPath.add("product_lists");
        apiPath.add(wishlistId);
        apiPath.add("items");
        // start and count go to the URL builder along with the locale, for example "0" and "10"
        // from getWishlists.
        return wishListRequestAPI.getWishlistPagination(wishListUrlBuilder.getWishlistPagination(apiPath, LocaleUtils.getLocaleConfig(), start, count));
    }

    public Observable<WishListResponse.Data> createWishList() {
        String customerId = aoc2SharedPreferences.getCustomerId();
        // The new list's type "wish_list" is the type the repository filters on, so a later get()
        // finds this list.
        WishList wishList = new WishList("wish_list", false);
        List<String> apiPath = new ArrayList<>();
        apiPath.add("customers");
        apiPath.add(customerId);
        apiPath.add("product_lists");
        return wishListRequestAPI.createWishList(wishListUrlBuilder.createWishList(apiPath, LocaleUtils.getLocaleConfig()), wishList);
    }

}
