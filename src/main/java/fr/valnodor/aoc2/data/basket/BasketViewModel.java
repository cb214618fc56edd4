/*
 * Declares what screens can do with the shared basket and what they can observe of it. Operations
 * take BasketRepository's callback types, and results also come back through LiveData values for
 * the basket, its total quantity, errors and the last synchronized operation, plus a StateFlow of
 * the basket. Checkout values kept alongside the basket (payment instruments, DSP2 PaRes, cardinal
 * id, shipping methods) are saved and fetched in pairs.
 */
package fr.valnodor.aoc2.data.basket;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem;
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument;
import fr.valnodor.aoc2.data.basket.remote.PaRes;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.network.basket.ApplyNifCodeModel;
import fr.valnodor.aoc2.data.network.basket.ApplyNipCodeModel;
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The basket shared by the screens: its operations, its observable state and the checkout values
 * kept for it.
 */
public interface BasketViewModel {

    /**
     * Both overloads take the product details and origin that AnalyticsBasketEventsInfo carries;
     * the second also takes the engraving.
     */
    void addProductToBasket(String productId, LocalProductMainDetails localProductMainDetails, LocalProductSecondaryDetails localProductSecondaryDetails, String origin);

    void addProductToBasket(String productId, EngravingDetails engravingDetails, LocalProductMainDetails localProductMainDetails, LocalProductSecondaryDetails localProductSecondaryDetails, String origin);

    void addMultipleProductsToBasket(List<ProductToAddToBasketData> productToAddToBasketDataList);

    void applyNifCode(BasketRepository.ApplyNifCodeCallback applyNifCodeCallback, ApplyNifCodeModel applyNifCodeModel);

    void applyNipCode(BasketRepository.ApplyNipCodeCallback applyNipCodeCallback, ApplyNipCodeModel applyNipCodeModel);

    void refreshBasketAfterLogout();

    /**
     * The basket line, its id and the removal method match what AnalyticsBasketEventsInfo records
     * for a removal.
     */
    void deleteProductFromBasket(BasketRepository.BasketDeleteItemCallBack basketDeleteItemCallBack, String itemId, LocalBasketItem localBasketItem, String removeMethod);

    void patchBasketItemsEngravings(String selectedEngravedVariantId, int quantityToUpdate, String singleEngravesToBeReAddedJson);

    void updateItemQuantity(String itemId, int quantity);

    /**
     * Takes BasketRepository's check callback, whose error covers a click and collect conflict set
     * through setBasketClickAndCollectDeliveryConflict.
     */
    void setBasketShipmentMethodAndCheckOMSInventory(BasketRepository.BasketShipmentMethodAndOmsInventoryCheckCallback callback, boolean shouldCheckOMSInventory, Boolean partialDeliveryLegalPermission);

    void setBasketClickAndCollectDeliveryConflict(boolean clickAndCollectDeliveryConflict);

    void checkInitFirst();

    void checkRefresh();

    /**
     * Takes the operation type recorded in AnalyticsBasketEventsInfo.
     */
    void checkRefresh(BasketViewModelImpl.BasketOperationType basketOperationType);

    /**
     * Takes the callback shape that BasketRepository.refreshBasketAfterLogout drives.
     */
    void checkRefresh(BasketRepository.BasketRefreshCallBack basketRefreshCallBack);

    void mergeRemoteWithLocal();

    void applyCouponCodeToBasket(String offerCode);

    void applyWelcomeGiftCouponToBasket(String couponCode, Callback callback);

    void updateUserFidStatus(String customerId, boolean checked);

    void deleteCouponCodeFromBasket();

    void deleteEnrolmentCouponCodeFromBasket(String couponCode);

    void deleteCouponCodeFromBasketById(String couponItemId);

    RemoteBasket getRemoteBasket();

    void saveLastRecordedDSP2Pares(PaRes paRes);

    PaRes fetchLastRecordedDSP2Pares();

    void saveLastCsCardinalId(String csCardinalId);

    String fetchLastCsCardinalId();

    List<String> getRemoteBasketVariantIdsList();

    LocalBasket getLocalBasket();

    List<OrderPaymentInstrument> getOrderPaymentInstruments();

    String getRemoteBasketCurrentShipmentId();

    void updateBasketPaymentInstrumentsArray(List<OrderPaymentInstrument> newOrderPaymentInstrumentsArray);

    /**
     * Takes a basket and returns a RemoteBasket.
     */
    RemoteBasket restoreBasketLastRecordedApplicableShippingMethods(RemoteBasket toBeUpdatedRemoteBasket);

    void updateRemoteBasket(RemoteBasket remoteBasket);

    MutableLiveData<Integer> getBasketItemsQuantitiesTotal();

    /**
     * Holds an AnalyticsBasketEventsInfo, the value that describes the last basket operation.
     */
    MutableLiveData<AnalyticsBasketEventsInfo> getOnProductSynchronized();

    String getBasketId();

    String getShippingMethod();

    boolean isMultipleShippingCollectionPoint();

    boolean isDeliveryMethodACollectionPoint();

    String getCouponCode();

    /**
     * Pairs with getOnProductSynchronized.
     */
    void resetOnProductSynchronized();

    MutableLiveData<String> getBasketError();

    MutableLiveData<RnError> getBasketPromoError();

    MutableLiveData<LocalBasket> getBasket();

    /**
     * Offers the same LocalBasket type as getBasket, as a StateFlow instead of LiveData.
     */
    MutableStateFlow<LocalBasket> getObservableBasketFlow();
}
