/*
 * Wraps the basket, order, coupon, promotion and customer-flag REST calls in one class. Each
 * public method assembles a list of path segments (for example "baskets", basketId, "items") and
 * passes it, with the locale config read at call time, to a BasketUrlBuilder method. It then hands
 * the resulting full URL, plus any body, to a Retrofit proxy of BasketRequestAPI created once in
 * the constructor. Bodies are small maps, a Gson JsonObject or model objects, and some "c_" keys
 * are added only when the method's null or sentinel checks allow. Results are RxJava sources, so
 * no request leaves until one is subscribed to.
 */
package fr.valnodor.aoc2.data.network.basket;

import com.google.gson.JsonObject;

import fr.valnodor.aoc2.data.accountsettings.profilesettings.UpdateUserFidStatusBody;
import fr.valnodor.aoc2.data.basket.promotion.remote.PromotionResponse;
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.basket.remote.RemoteUserBaskets;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.order.remote.Order;
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class BasketServiceCall extends BaseApiValnodorServiceCall {
    private final BasketRequestAPI basketRequestAPI;
    private final BasketUrlBuilder basketUrlBuilder;

    private static final String TAG = BasketServiceCall.class.getSimpleName();

    public BasketServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences,
                             MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        // The proxy is created from the base class's builder. Since every interface method takes a
        // full @Url, the URL built per call decides the endpoint.
        this.basketRequestAPI = getRequestBuilder().create(BasketRequestAPI.class);
        this.basketUrlBuilder = new BasketUrlBuilder(aoc2SharedPreferences);
    }

    public Observable<RemoteBasket> createBasket() {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        // A POST to the "baskets" collection with no body.
        String url = basketUrlBuilder.createBasket(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.createBasket(url);
    }


    public Observable<RemoteBasket> getBasketItems(String basketId) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        String url = basketUrlBuilder.getBasketItems(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.getBasketItems(url);
    }

    /**
     * Wraps one product with quantity 1 into a list and delegates to the bulk method, so single
     * and bulk adds share one request path. For example, productId "P1" with no engraving becomes
     * [P1 x1].
     */
    public Observable<RemoteBasket> addProductToBasket(final String basketId, final String productId, final  EngravingDetails engravingDetails) {
        final List<ProductToAddToBasketData> productsToAddToBasketList = new ArrayList<>();
        productsToAddToBasketList.add(new ProductToAddToBasketData(productId, 1, engravingDetails));

        return addProductsToBasket(basketId, productsToAddToBasketList);
    }

    public Observable<RemoteBasket> addProductsToBasket(final String basketId, final List<ProductToAddToBasketData> productsToAddToBasketList) {
        Aoc2Log.d(TAG, "Bulk add product to basketId=" + basketId);
        // Logs one line per product. An empty list logs only the header line and still posts an
        // empty array.
        for (ProductToAddToBasketData product : productsToAddToBasketList) {
            Aoc2Log.d(TAG, "productId=" + product.getProductId() + ", qty=" + product.getQuantity(),false);
        }
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);
        paramList.add("items");

        String url = basketUrlBuilder.addProductsToBasket(paramList, LocaleUtils.getLocaleConfig());
        // The whole list goes out in a single POST to baskets/{basketId}/items, not one request
        // per product.
        return basketRequestAPI.addProductToBasket(url, productsToAddToBasketList);
    }

    public Observable<RemoteUserBaskets> getBasket(String customerId) {
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add(customerId);
        paramList.add("baskets");

        // Path is customers/{customerId}/baskets, and the result type is RemoteUserBaskets rather
        // than a single RemoteBasket.
        String url = basketUrlBuilder.getBasket(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.getBasket(url);
    }

    /**
     * productId fills the last path segment, after "items", to address the line to remove with
     * DELETE.
     */
    public Observable<RemoteBasket> deleteProductFromBasket(String basketId, String productId) {
        List<String> paramList = new ArrayList<>();

        paramList.add("baskets");
        paramList.add(basketId);
        paramList.add("items");
        paramList.add(productId);

        String url = basketUrlBuilder.deleteProductFromBasket(paramList, LocaleUtils.getLocaleConfig());

        return basketRequestAPI.deleteProductFromBasket(url);
    }

    public Observable<RemoteBasket> updateItemQuantity(final String basketId, String productId, int qty  ) {
        // Sends {"quantity": qty}; qty 3 becomes {"quantity":3}. No range check is made, so 0 or a
        // negative value is sent as given.
        JsonObject json = new JsonObject();
        json.addProperty("quantity", qty);


        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);
        paramList.add("items");
        paramList.add(productId);

        // Reuses the deleteProductFromBasket builder because the path
        // baskets/{basketId}/items/{productId} is identical; only the verb (PATCH) differs.
        String url = basketUrlBuilder.deleteProductFromBasket(paramList, LocaleUtils.getLocaleConfig());

        return basketRequestAPI.updateItemQuantity(url, json);
    }

    public Observable<RemoteBasket> checkBasketOMSInventory(String basketId, boolean checkOMSInventory, Boolean partialDeliveryLegalPermission) {

        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        Map<String, Object> body = new HashMap<>();
        // c_checkOMSInventory is always sent. c_partialDeliveryLegalPermission is sent only when
        // the Boolean is non-null. Example: (id, true, null) gives {"c_checkOMSInventory":true},
        // while (id, false, FALSE) sends both keys as false.
        body.put("c_checkOMSInventory", checkOMSInventory);
        if (partialDeliveryLegalPermission != null) {
            body.put("c_partialDeliveryLegalPermission", partialDeliveryLegalPermission);
        }
        String url = basketUrlBuilder.checkBasketOMSInventory(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.checkBasketOMSInventory(url, body);

    }

    public Observable<RemoteBasket> retrieveDSP2Pares(String basketId, String DF_REFERENCE_ID) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        Map<String, Object> body = new HashMap<>();
        String cybersourceCardinalID = "c_cybersourceCardinalID";
        // The cardinal ID is added only when it is non-null and not the literal "**error**"
        // marker. Otherwise the PATCH to baskets/{basketId} still goes out, with an empty {} body.
        if (DF_REFERENCE_ID != null && !"**error**".equals(DF_REFERENCE_ID)) {
            body.put(cybersourceCardinalID, DF_REFERENCE_ID);
        }
        String url = basketUrlBuilder.retrieveDSP2Pares(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.retrieveDSP2Pares(url, body);
    }

    public Observable<RemoteBasket> getDSPJWT(String basketId) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        Map<String, Object> body = new HashMap<>();
        // A PATCH on the basket with only the c_getJwt flag set to true; the token comes back
        // inside the returned RemoteBasket.
        body.put("c_getJwt", true);
        String url = basketUrlBuilder.getDSPJWT(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.getDSPJWT(url, body);
    }

    public Observable<Order> placeBasketOrder(String basketId) {
        List<String> paramList = new ArrayList<>();
        // Orders are created by POSTing to the "orders" collection. The basket is named only in
        // the body as basket_id, not in the path.
        paramList.add("orders");

        Map<String, String> body = new HashMap<>();
        body.put("basket_id", basketId);
        String url = basketUrlBuilder.placeBasketOrder(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.placeBasketOrder(url, body);
    }

    public Observable<RemoteBasket> patchEngravingsByBasketItemId(final String basketId,
                                                                  final int quantity,
                                                                  final String basketItemId,
                                                                  final String engravedVariantId,
                                                                  final String singleEngravesToBeReAddedJson) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);
        paramList.add("items");
        // The path addresses the basket line by basketItemId, while the body's product_id switches
        // that line to engravedVariantId with the given quantity.
        paramList.add(basketItemId);
        Map<String, Object> body = new HashMap<>();
        body.put("quantity", quantity);
        body.put("product_id", engravedVariantId);
        // singleEngravesToBeReAddedJson is put as a String value, so it is serialized as an
        // escaped JSON string rather than a nested object.
        body.put("c_engrave_details",singleEngravesToBeReAddedJson);

        String url = basketUrlBuilder.patchEngravingsByBasketItemId(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.patchEngravingsByBasketItemId(url, body);
    }

    public Observable<Order> updateBasketOrderPaymentInstrument(String orderNo, String paymentInstrumentId, OrderPaymentInstrument orderPaymentInstrument) {
        List<String> paramList = new ArrayList<>();
        paramList.add("orders");
        paramList.add(orderNo);
        paramList.add("payment_instruments");
        // Path is orders/{orderNo}/payment_instruments/{paymentInstrumentId}, sent as a PATCH with
        // the instrument model as body.
        paramList.add(paymentInstrumentId);

        String url = basketUrlBuilder.updateBasketOrderPaymentInstrument(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.updateBasketOrderPaymentInstrument(url, orderPaymentInstrument);
    }

    public Observable<RemoteBasket> applyCouponCodeToBasket(String basketId, String couponCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", couponCode);
        // c_offerIDs is read from shared preferences at call time and included only when non-null.
        // The coupon itself is POSTed to baskets/{basketId}/coupons.
        if(aoc2SharedPreferences.getOffersIds() != null) {
            body.put("c_offerIDs", aoc2SharedPreferences.getOffersIds());
        }
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);
        paramList.add("coupons");

        String url = basketUrlBuilder.applyCouponCodeToBasket(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.applyCouponCodeToBasket(url, body);
    }

    public Observable<RemoteBasket> applyWelcomeGiftToBasket(String basketId, String couponCode) {
        Map<String, Object> body = new HashMap<>();
        // Unlike a coupon, the welcome gift is a PATCH on the basket itself, with no "coupons"
        // segment. couponCode travels as c_welcomeGiftID together with c_updateWelcomeGift=true.
        body.put("c_welcomeGiftID", couponCode);
        body.put("c_updateWelcomeGift", true);
        if(aoc2SharedPreferences.getOffersIds() != null) {
            body.put("c_offerIDs", aoc2SharedPreferences.getOffersIds());
        }
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        // Uses the coupon URL builder method but with only "baskets"/basketId segments.
        String url = basketUrlBuilder.applyCouponCodeToBasket(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.applyWelcomeGiftToBasket(url, body);
    }

    /**
     * couponCodeId is the coupon's ID within the basket, used as the last segment of the DELETE
     * path.
     */
    public Observable<RemoteBasket> deleteCouponCodeFromBasket(String basketId, String couponCodeId) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);
        paramList.add("coupons");
        paramList.add(couponCodeId);

        String url = basketUrlBuilder.deleteCouponCodeFromBasket(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.deleteCouponCodeFromBasket(url);
    }

    /**
     * Promotion lookup is keyed only by promoId, not by basket. The declared ObservableSource is
     * narrower than the Observable the proxy returns, so callers can only subscribe to it.
     */
    public ObservableSource<PromotionResponse> getBasketPromotion(String promoId) {
        List<String> paramList = new ArrayList<>();
        paramList.add("promotions");
        paramList.add(promoId);

        String url = basketUrlBuilder.getBasketPromotion(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.getBasketPromotion(url);
    }

    public Observable<User> updateUserFidStatus(String customerId, Boolean shouldPersistCustomer) {
        List<String> paramList = new ArrayList<>();
        paramList.add("customers");
        paramList.add(customerId);

        // shouldPersistCustomer may be null and is passed into the body model unchanged.
        UpdateUserFidStatusBody body = new UpdateUserFidStatusBody(shouldPersistCustomer);
        String url = basketUrlBuilder.updateUserFidStatus(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.updateUserFidStatus(url, body);
    }

    /**
     * Sends a caller-built body as a PATCH on baskets/{basketId}; applyNipCode below follows the
     * same pattern with its own model and builder method.
     */
    public Observable<RemoteBasket> applyNifCode(String basketId, ApplyNifCodeModel body) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        String url = basketUrlBuilder.applyNifCode(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.applyNifCode(url, body);
    }

    public Observable<RemoteBasket> applyNipCode(String basketId, ApplyNipCodeModel body) {
        List<String> paramList = new ArrayList<>();
        paramList.add("baskets");
        paramList.add(basketId);

        String url = basketUrlBuilder.applyNipCode(paramList, LocaleUtils.getLocaleConfig());
        return basketRequestAPI.applyNipCode(url, body);
    }


    interface BasketRequestAPI {
        @POST()
        Observable<RemoteBasket> createBasket(@Url String url);

        @GET
        Observable<RemoteBasket> getBasketItems(@Url String url);

        @POST
        Observable<RemoteBasket> addProductToBasket(@Url String url, @Body List<ProductToAddToBasketData> productToAddToBasketData);

        @GET()
        Observable<RemoteUserBaskets> getBasket(@Url String url);

        @DELETE
        Observable<RemoteBasket> deleteProductFromBasket(@Url String url);

        @PATCH
        Observable<RemoteBasket> updateItemQuantity(@Url String url, @Body JsonObject body);

        @PATCH()
        Observable<RemoteBasket> checkBasketOMSInventory(@Url String url, @Body Map body);

        @PATCH()
        Observable<RemoteBasket> retrieveDSP2Pares(@Url String url, @Body Map body);

        @PATCH()
        Observable<RemoteBasket> getDSPJWT(@Url String url, @Body Map body);

        @POST()
        Observable<Order> placeBasketOrder(@Url String url, @Body Map body);

        @PUT
        Observable<RemoteBasket> setBasketShipmentMethodForFinalCheckoutSubmit(@Url String url, @Body Map body);

        @PATCH
        Observable<Order> updateBasketOrderPaymentInstrument(@Url String url, @Body OrderPaymentInstrument orderPaymentInstrument);

        @PATCH
        Observable<RemoteBasket> patchEngravingsByBasketItemId(@Url String url, @Body Map body);

        @POST
        Observable<RemoteBasket> applyCouponCodeToBasket(@Url String url, @Body Map body);

        @PATCH
        Observable<RemoteBasket> applyWelcomeGiftToBasket(@Url String url, @Body Map body);

        @DELETE
        Observable<RemoteBasket> deleteCouponCodeFromBasket(@Url String url);

        @GET
        Observable<PromotionResponse> getBasketPromotion(@Url String url);

        @PATCH
        Observable<User> updateUserFidStatus(@Url String url, @Body UpdateUserFidStatusBody body);

        @PATCH
        Observable<RemoteBasket> applyNifCode(@Url String url, @Body ApplyNifCodeModel body);

        @PATCH
        Observable<RemoteBasket> applyNipCode(@Url String url, @Body ApplyNipCodeModel body);

        @PATCH
        Observable<RemoteBasket> applyQatarPassportId(@Url String url, @Body ApplyNifCodeModel body);
    }
}
