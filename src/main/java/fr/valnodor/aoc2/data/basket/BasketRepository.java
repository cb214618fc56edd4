/*
 * Keeps one basket in two forms, the server's RemoteBasket and a LocalBasket rebuilt from it, and
 * runs each basket request as one RxJava chain. A chain first resolves the basket: the held one
 * through currentBasket, or the server's through loadBasket, which uses the customer id in shared
 * preferences. It then calls BasketServiceCall and stores the answer through updateBaskets on the
 * io thread before callbacks run on the main thread. The helpers synchronize, offer and taxCode
 * differ only in the callbacks they drive. The click and collect flag must be set before the
 * inventory check, and the BasketSynchronized listener hears of some replacements.
 */
package fr.valnodor.aoc2.data.basket;

import com.facebook.react.bridge.Callback;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.remote.ApplicableShippingMethods;
import fr.valnodor.aoc2.data.basket.remote.BasketItem;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.basket.remote.RemoteUserBaskets;
import fr.valnodor.aoc2.data.basket.remote.ShippingMethod;
import fr.valnodor.aoc2.data.error.Fault;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.network.basket.ApplyNifCodeModel;
import fr.valnodor.aoc2.data.network.basket.ApplyNipCodeModel;
import fr.valnodor.aoc2.data.network.basket.BasketServiceCall;
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Holds the customer's basket (guest or logged in) and runs every basket request: the basket is
 * the customer's first basket on the server, created when there is none. Each answer replaces the
 * held remote basket and the local basket built from it before the caller is told; answers come
 * on the main thread.
 */
public class BasketRepository {

    private static final String TAG = BasketRepository.class.getSimpleName();
    /**
     * Delivery group of the shipping methods that deliver to a collection (pickup) point.
     */
    private static final String COLLECTION_POINT_DELIVERY_GROUP = "pickup_point";

    private final BasketServiceCall serviceCall;
    /**
     * Gives loadBasket the customer id and is passed to every LocalBasket that gets built.
     */
    private final Aoc2SharedPreferences aoc2SharedPreferences;

    /**
     * Written only by updateBaskets. It is null before the first load and after a logout, and
     * currentBasket reuses it, so every request through currentBasket targets this basket's id.
     */
    private RemoteBasket remoteBasket;
    /**
     * Always rebuilt from remoteBasket in the same step, so the two never disagree; it is null
     * whenever remoteBasket is null.
     */
    private LocalBasket localBasket;
    /**
     * Read only by setBasketShipmentMethodAndCheckOMSInventory. It stays set until it is set to
     * false again.
     */
    private boolean clickAndCollectDeliveryConflict;
    /**
     * May be null; every place that notifies it checks first.
     */
    private BasketSynchronized basketSynchronized;

    public BasketRepository(BasketServiceCall serviceCall, Aoc2SharedPreferences aoc2SharedPreferences) {
        this.serviceCall = serviceCall;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    /**
     * The listener told when the held basket changes outside the calls it starts itself.
     */
    public void setBasketSynchronized(BasketSynchronized basketSynchronized) {
        this.basketSynchronized = basketSynchronized;
    }

    public RemoteBasket getRemoteBasket() {
        return remoteBasket;
    }

    public void setRemoteBasket(RemoteBasket remoteBasket) {
        // Goes through updateBaskets so the local basket is rebuilt too; passing null clears both.
        updateBaskets(remoteBasket);
    }

    public LocalBasket getLocalBasket() {
        return localBasket;
    }

    /**
     * Lists the product id of every line, bonus lines included, in basket order. It is empty,
     * never null, when there is no basket or no lines.
     */
    public List<String> getRemoteBasketVariantIdsList() {
        List<String> variantIds = new ArrayList<>();
        if (remoteBasket != null && remoteBasket.getProductItems() != null) {
            for (BasketItem item : remoteBasket.getProductItems()) {
                variantIds.add(item.getProductId());
            }
        }
        return variantIds;
    }

    public String getRemoteBasketCurrentShipmentId() {
        // Only the first shipment counts; null when there is no basket or the shipment list is
        // null or empty.
        if (remoteBasket == null || remoteBasket.getShipments() == null || remoteBasket.getShipments().isEmpty()) {
            return null;
        }
        return remoteBasket.getShipments().get(0).getShipment_id();
    }

    public boolean isDeliveryMethodACollectionPoint() {
        ShippingMethod shippingMethod = remoteBasket != null ? remoteBasket.getShipping_method() : null;
        // Calling equals on the constant keeps a null delivery group id from throwing; a basket
        // with no selected method gives false.
        return shippingMethod != null && COLLECTION_POINT_DELIVERY_GROUP.equals(shippingMethod.getCDeliveryGroupID());
    }

    /**
     * True when the basket can be delivered to collection points by more than one shipping method.
     */
    public boolean isMultipleShippingCollectionPoint() {
        // Example: applicable methods with groups pickup_point, home and pickup_point give a count
        // of 2 and true; a single pickup_point method gives 1 and false.
        int collectionPointMethods = 0;
        if (remoteBasket != null && remoteBasket.getApplicableShippingMethods() != null) {
            for (ApplicableShippingMethods method : remoteBasket.getApplicableShippingMethods()) {
                if (COLLECTION_POINT_DELIVERY_GROUP.equals(method.getCDeliveryGroupID())) {
                    collectionPointMethods++;
                }
            }
        }
        return collectionPointMethods > 1;
    }

    public void setBasketClickAndCollectDeliveryConflict(boolean clickAndCollectDeliveryConflict) {
        // Sends nothing; the flag only changes what the next OMS inventory check does.
        this.clickAndCollectDeliveryConflict = clickAndCollectDeliveryConflict;
    }

    // ##################################################################
    // ########################### Basket loading #######################
    // ##################################################################

    /**
     * Loads the customer's basket from the server.
     */
    public void checkInitialBasket(BasketRepositoryCallBack callBack) {
        // Asks the server even when a basket is held, and the answer replaces it.
        synchronize(loadBasket(), callBack);
    }

    /**
     * After a login: the lines of the basket held so far (the guest's) are added to the
     * customer's own basket, which then becomes the held basket.
     */
    public void mergeRemoteBasketWithLocalBasket(BasketRepositoryCallBack callBack) {
        // Lines flagged as bonus are left out, and a null quantity counts as 1. Example: guest
        // lines A with quantity 2 and bonus line B give a single entry, A with quantity 2.
        final List<ProductToAddToBasketData> guestLines = new ArrayList<>();
        // Read before loadBasket runs. loadBasket takes the customer id now in preferences, so
        // that id must be stored before this call, or a new guest basket is created instead.
        final String guestBasketId = remoteBasket != null ? remoteBasket.getBasketId() : null;
        if (remoteBasket != null && remoteBasket.getProductItems() != null) {
            for (BasketItem item : remoteBasket.getProductItems()) {
                if (item.getBonus_product_line_item() == null || !item.getBonus_product_line_item()) {
                    int quantity = item.getQuantity() != null ? item.getQuantity() : 1;
                    guestLines.add(new ProductToAddToBasketData(item.getProductId(), quantity, null));
                }
            }
        }
        // A basket that is already the customer's (same id) keeps its lines as they are.
        Observable<RemoteBasket> merged = loadBasket().flatMap(customerBasket -> guestLines.isEmpty()
                || customerBasket.getBasketId().equals(guestBasketId)
                ? Observable.just(customerBasket)
                : serviceCall.addProductsToBasket(customerBasket.getBasketId(), guestLines));
        // The held basket becomes the customer's basket, or the answer of the add, and the
        // callback gets its local form.
        synchronize(merged, callBack);
    }

    /**
     * After a logout the held basket belonged to the customer who left: a new guest basket
     * replaces it.
     */
    public void refreshBasketAfterLogout(BasketRefreshCallBack callBack) {
        // Clearing first makes getters return null until the new basket arrives, and makes any
        // currentBasket call in between load a basket instead of reusing the one that belonged to
        // the customer who left.
        remoteBasket = null;
        localBasket = null;
        // Adapts the refresh callback: a failure message and an HTTP fault both go to one of the
        // two onBasketError overloads, and onAny goes to onBasketAny.
        synchronize(loadBasket(), new BasketRepositoryCallBack() {
            @Override
            public void onBasketSynchronized(LocalBasket localBasket) {
                callBack.onBasketSynchronized(localBasket);
            }

            @Override
            public void onBasketSynchronizationFailed(String message) {
                callBack.onBasketError(message);
            }

            @Override
            public void onFault(HttpErrorFault fault) {
                callBack.onBasketError(fault);
            }

            @Override
            public void onAny() {
                callBack.onBasketAny();
            }
        });
    }

    // ##################################################################
    // ########################### Basket lines #########################
    // ##################################################################

    public void addProductToBasket(String productId, EngravingDetails engravingDetails, BasketRepositoryCallBack callBack) {
        // Runs against the held basket, so its id must still exist on the server.
        synchronize(currentBasket().flatMap(basket ->
                serviceCall.addProductToBasket(basket.getBasketId(), productId, engravingDetails)), callBack);
    }

    public void addMultipleProductsToBasket(MultipleProductsAddedToBasketCallback callback, List<ProductToAddToBasketData> productsToAdd) {
        // Reuses the held basket, while getOrCreateBasketThenAddMultipleProducts always loads the
        // server's.
        addMultipleProducts(currentBasket(), callback, productsToAdd);
    }

    /**
     * Adds the products to the customer's basket as the server holds it (a new basket when the
     * customer has none), which becomes the held basket.
     */
    public void getOrCreateBasketThenAddMultipleProducts(MultipleProductsAddedToBasketCallback callback, List<ProductToAddToBasketData> productsToAdd) {
        addMultipleProducts(loadBasket(), callback, productsToAdd);
    }

    private void addMultipleProducts(Observable<RemoteBasket> basketToAddTo, MultipleProductsAddedToBasketCallback callback, List<ProductToAddToBasketData> productsToAdd) {
        // subscribeOn moves the whole chain to io, including the basket lookup, whatever its
        // position. The answer is stored there and passed on as a RemoteBasket, not a LocalBasket.
        basketToAddTo
                .flatMap(basket -> serviceCall.addProductsToBasket(basket.getBasketId(), productsToAdd))
                .subscribeOn(Schedulers.io())
                .map(this::updateRemoteBasket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addMultipleProductsToBasket onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket basket) {
                        callback.onMultipleProductsAddingSuccessful(basket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors reach onBasketError with the parsed fault, and other errors
                        // reach onMultipleProductsAddingFailed. onAnyMultipleProductsAdding
                        // follows either one, and also follows completion, so each request ends
                        // with it once.
                        if (e instanceof HttpException) {
                            callback.onBasketError(ErrorBodyReader.getErrorFault((HttpException) e));
                        } else {
                            callback.onMultipleProductsAddingFailed(e);
                        }
                        callback.onAnyMultipleProductsAdding();
                    }

                    @Override
                    public void onComplete() {
                        callback.onAnyMultipleProductsAdding();
                    }
                });
    }

    public void deleteProductFromBasket(String itemId, BasketRepositoryCallBack callBack) {
        // itemId is the basket line id, the value deleteMultipleProducts takes from getItem_id,
        // not a product id.
        synchronize(currentBasket().flatMap(basket ->
                serviceCall.deleteProductFromBasket(basket.getBasketId(), itemId)), callBack);
    }

    /**
     * Removes the basket lines of these products (the free samples that the customer unticks),
     * one after the other; the callback gets the basket without them.
     */
    public void deleteMultipleProducts(MultipleProductsDeletedFromBasketCallback callback, List<String> productIds) {
        currentBasket()
                .flatMap(basket -> {
                    // Builds one sequential chain. Each matching line adds a step that waits for
                    // the previous answer and then deletes that line, so only the last answer
                    // comes out. Example: lines A, B and C with productIds A and C give
                    // just(basket), then delete A's line, then delete C's line, and the answer to
                    // deleting C's line is stored. With no match, the unchanged basket is emitted
                    // and stored again. A failed deletion stops the remaining steps and goes to
                    // onError.
                    Observable<RemoteBasket> deletions = Observable.just(basket);
                    if (basket.getProductItems() != null) {
                        for (BasketItem item : basket.getProductItems()) {
                            if (productIds.contains(item.getProductId())) {
                                // The basket id and line ids come from the snapshot taken at the
                                // start, not from the intermediate answers.
                                deletions = deletions.flatMap(withoutPrevious ->
                                        serviceCall.deleteProductFromBasket(basket.getBasketId(), item.getItem_id()));
                            }
                        }
                    }
                    return deletions;
                })
                .subscribeOn(Schedulers.io())
                .map(this::updateRemoteBasket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "deleteMultipleProducts onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket basket) {
                        callback.onMultipleProductsDeletionSuccessful(basket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            callback.onBasketError(ErrorBodyReader.getErrorFault((HttpException) e));
                        } else {
                            callback.onMultipleProductsDeletionFailed(e);
                        }
                        callback.onAnyMultipleProductsDeletion();
                    }

                    @Override
                    public void onComplete() {
                        callback.onAnyMultipleProductsDeletion();
                    }
                });
    }

    /**
     * Loads the held basket again from the server (after a checkout request changed it there);
     * the listener is told that the held basket changed.
     */
    public Observable<LocalBasket> syncBasket() {
        // Nothing runs until the caller subscribes, and no scheduler is set here, so updateBaskets
        // and the listener run on the caller's thread. The listener is told only after the held
        // basket has been replaced.
        return currentBasket()
                .flatMap(basket -> serviceCall.getBasketItems(basket.getBasketId()))
                .map(this::updateBaskets)
                .doOnNext(basket -> {
                    if (basketSynchronized != null) {
                        basketSynchronized.onBasketSynchronized();
                    }
                });
    }

    public void updateItemProductQuantity(String itemId, int quantity, BasketRepositoryCallBack callBack) {
        synchronize(currentBasket().flatMap(basket ->
                serviceCall.updateItemQuantity(basket.getBasketId(), itemId, quantity)), callBack);
    }

    /**
     * Sets the engravings of the basket line holding the engraved variant.
     */
    public void patchEngravingsByBasketItemId(String engravedVariantId, int quantity, String singleEngravesToBeReAddedJson, BasketRepositoryCallBack callBack) {
        // The first line whose product id equals the engraved variant id is patched. A null
        // variant id matches no line.
        synchronize(currentBasket().flatMap(basket -> {
            String basketItemId = null;
            if (basket.getProductItems() != null) {
                for (BasketItem item : basket.getProductItems()) {
                    if (engravedVariantId != null && engravedVariantId.equals(item.getProductId())) {
                        basketItemId = item.getItem_id();
                        break;
                    }
                }
            }
            if (basketItemId == null) {
                // Not an HttpException, so synchronize reports it through
                // onBasketSynchronizationFailed with this message.
                return Observable.error(new IllegalStateException("No basket line holds " + engravedVariantId));
            }
            return serviceCall.patchEngravingsByBasketItemId(basket.getBasketId(), quantity, basketItemId,
                    engravedVariantId, singleEngravesToBeReAddedJson);
        }), callBack);
    }

    // ##################################################################
    // ########################### Coupons and loyalty ##################
    // ##################################################################

    public void applyCouponCodeToBasket(String couponCode, BasketOfferCallBack callBack) {
        // Every offer request reports success through onApplyCouponCodeToBasketSuccess; only the
        // error callback differs between them.
        offer(currentBasket().flatMap(basket -> serviceCall.applyCouponCodeToBasket(basket.getBasketId(), couponCode)),
                callBack, callBack::onApplyCouponCodeToBasketError, null);
    }

    /**
     * Also answers the JS caller: "{}" once the gift is applied, the error otherwise.
     */
    public void applyWelcomeGiftCouponToBasket(String couponCode, BasketOfferCallBack callBack, Callback rnCallback) {
        offer(currentBasket().flatMap(basket -> serviceCall.applyWelcomeGiftToBasket(basket.getBasketId(), couponCode)),
                callBack, callBack::onApplyCouponCodeToBasketError, rnCallback);
    }

    /**
     * Replaces a coupon: the old one is removed, then the new code applied.
     */
    public void changeCouponCodeOfBasket(String couponItemId, String couponCode, BasketOfferCallBack callBack) {
        // Only the answer of the apply is stored. If the deletion fails, the apply is not sent. If
        // the apply fails after the deletion went through, the held basket is left as it was
        // before both.
        offer(currentBasket().flatMap(basket -> serviceCall.deleteCouponCodeFromBasket(basket.getBasketId(), couponItemId)
                        .flatMap(withoutCoupon -> serviceCall.applyCouponCodeToBasket(basket.getBasketId(), couponCode))),
                callBack, callBack::onChangeCouponCodeOfBasketError, null);
    }

    public void deleteCouponCodeFromBasket(BasketOfferCallBack callBack, String couponItemId) {
        offer(currentBasket().flatMap(basket -> serviceCall.deleteCouponCodeFromBasket(basket.getBasketId(), couponItemId)),
                callBack, callBack::onDeleteCouponCodeFromBasketError, null);
    }

    public void updateUserFidStatus(String customerId, boolean checked, BasketOfferCallBack callBack) {
        // Does not touch the held basket. Every error goes to onUpdateUserFidStatusError without
        // separating HTTP errors, and onBasketOfferAny follows it or completion.
        serviceCall.updateUserFidStatus(customerId, checked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "updateUserFidStatus onSubscribe");
                    }

                    @Override
                    public void onNext(User user) {
                        callBack.onUpdateUserFidStatusSuccess(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onUpdateUserFidStatusError(e);
                        callBack.onBasketOfferAny();
                    }

                    @Override
                    public void onComplete() {
                        callBack.onBasketOfferAny();
                    }
                });
    }

    // ##################################################################
    // ########################### Checkout #############################
    // ##################################################################

    /**
     * Asks the server to check the order management stock of the basket. A click and collect
     * store that cannot deliver the basket fails the check without asking.
     */
    public void setBasketShipmentMethodAndCheckOMSInventory(BasketShipmentMethodAndOmsInventoryCheckCallback callback,
                                                            boolean shouldCheckOMSInventory,
                                                            Boolean partialDeliveryLegalPermission) {
        // Checked before any request, so a conflict sends nothing and leaves the held basket as it
        // is.
        if (clickAndCollectDeliveryConflict) {
            callback.onBasketShipmentMethodAndOmsInventoryCheckError(
                    new IllegalStateException("The click and collect store cannot deliver the basket"));
            return;
        }
        // On success the held basket is replaced and the listener is told before the callback's
        // success. This check has no final "any" callback: completion only logs.
        currentBasket()
                .flatMap(basket -> serviceCall.checkBasketOMSInventory(basket.getBasketId(), shouldCheckOMSInventory, partialDeliveryLegalPermission))
                .subscribeOn(Schedulers.io())
                .map(this::updateRemoteBasket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "checkBasketOMSInventory onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket basket) {
                        if (basketSynchronized != null) {
                            basketSynchronized.onBasketSynchronizedBeforeOMSConflictCheck();
                        }
                        callback.onBasketShipmentMethodAndOmsInventoryCheckSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onBasketShipmentMethodAndOmsInventoryCheckError(e);
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "checkBasketOMSInventory onComplete");
                    }
                });
    }

    public void applyNifCode(ApplyNifCodeCallback callback, ApplyNifCodeModel model) {
        // Nif and Nip codes share taxCode and differ only in the service call and callback
        // methods.
        taxCode(currentBasket().flatMap(basket -> serviceCall.applyNifCode(basket.getBasketId(), model)),
                callback::onApplyNifCodeSuccess, callback::onApplyNifCodeError, callback::onApplyNifCodeFailed);
    }

    public void applyNipCode(ApplyNipCodeCallback callback, ApplyNipCodeModel model) {
        taxCode(currentBasket().flatMap(basket -> serviceCall.applyNipCode(basket.getBasketId(), model)),
                callback::onApplyNipCodeSuccess, callback::onApplyNipCodeError, callback::onApplyNipCodeFailed);
    }

    // ##################################################################
    // ########################### Private methods ######################
    // ##################################################################

    /**
     * The customer's first basket, or a new one when the customer has none (or is not known yet).
     */
    private Observable<RemoteBasket> loadBasket() {
        // A missing customer id means a guest, and each call then creates a new server basket.
        String customerId = aoc2SharedPreferences.getCustomerId();
        if (customerId == null) {
            return serviceCall.createBasket();
        }
        // A customer with no basket (null or empty list) gets a new one; with several, only the
        // first is used.
        return serviceCall.getBasket(customerId).flatMap((RemoteUserBaskets userBaskets) -> {
            if (userBaskets.getBaskets() != null && !userBaskets.getBaskets().isEmpty()) {
                return Observable.just(userBaskets.getBaskets().get(0));
            }
            return serviceCall.createBasket();
        });
    }

    /**
     * The held basket, or the customer's basket loaded first.
     */
    private Observable<RemoteBasket> currentBasket() {
        // The field is read once, so the null check and the value emitted are the same basket even
        // if another thread replaces the field in between.
        RemoteBasket basket = remoteBasket;
        return basket != null ? Observable.just(basket) : loadBasket();
    }

    private RemoteBasket updateRemoteBasket(RemoteBasket basket) {
        // Returns its input so a chain keeps emitting RemoteBasket while the local basket is
        // rebuilt as a side effect.
        updateBaskets(basket);
        return basket;
    }

    private LocalBasket updateBaskets(RemoteBasket basket) {
        remoteBasket = basket;
        // Runs on whatever thread calls it, which is the io thread in the chains here.
        localBasket = basket != null ? new LocalBasket(basket, aoc2SharedPreferences) : null;
        return localBasket;
    }

    private void synchronize(Observable<RemoteBasket> request, BasketRepositoryCallBack callBack) {
        // The network call and updateBaskets run on io and the callbacks on the main thread. HTTP
        // errors go to onFault with the parsed body, and other errors to
        // onBasketSynchronizationFailed with the exception message, which may be null. onAny
        // follows the error or the completion.
        request.subscribeOn(Schedulers.io())
                .map(this::updateBaskets)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "synchronize onSubscribe");
                    }

                    @Override
                    public void onNext(LocalBasket basket) {
                        callBack.onBasketSynchronized(basket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "synchronize onError " + e);
                        if (e instanceof HttpException) {
                            callBack.onFault(ErrorBodyReader.getErrorFault((HttpException) e));
                        } else {
                            callBack.onBasketSynchronizationFailed(e.getMessage());
                        }
                        callBack.onAny();
                    }

                    @Override
                    public void onComplete() {
                        callBack.onAny();
                    }
                });
    }

    /**
     * onError is the operation's own error method. rnCallback may be null; when given, it is
     * invoked at most once per request, as React Native callbacks require.
     */
    private void offer(Observable<RemoteBasket> request, BasketOfferCallBack callBack,
                       io.reactivex.functions.Consumer<Throwable> onError, Callback rnCallback) {
        request.subscribeOn(Schedulers.io())
                .map(this::updateBaskets)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "offer onSubscribe");
                    }

                    @Override
                    public void onNext(LocalBasket basket) {
                        callBack.onApplyCouponCodeToBasketSuccess(basket);
                        if (rnCallback != null) {
                            rnCallback.invoke("{}");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Consumer.accept declares Exception, so anything the error method
                            // throws is logged and the JS answer and onBasketOfferAny still
                            // follow.
                            onError.accept(e);
                        } catch (Exception exception) {
                            Aoc2Log.e(TAG, exception.toString());
                        }
                        if (rnCallback != null) {
                            rnCallback.invoke(toRnError(e).toJson());
                        }
                        callBack.onBasketOfferAny();
                    }

                    @Override
                    public void onComplete() {
                        callBack.onBasketOfferAny();
                    }
                });
    }

    /**
     * onRefused receives HTTP refusals turned into RnError, and onFailed every other error. There
     * is no final "any" call.
     */
    private void taxCode(Observable<RemoteBasket> request,
                         io.reactivex.functions.Consumer<RemoteBasket> onSuccess,
                         io.reactivex.functions.Consumer<RnError> onRefused,
                         io.reactivex.functions.Consumer<Throwable> onFailed) {
        request.subscribeOn(Schedulers.io())
                .map(this::updateRemoteBasket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basket -> {
                    // Listener first, so it sees the new held basket before the caller's success
                    // callback runs.
                    if (basketSynchronized != null) {
                        basketSynchronized.onBasketSynchronized();
                    }
                    onSuccess.accept(basket);
                }, e -> {
                    if (e instanceof HttpException) {
                        onRefused.accept(toRnError(e));
                    } else {
                        onFailed.accept(e);
                    }
                });
    }

    /**
     * The server's status message for a refused request, with its HTTP code.
     */
    private static RnError toRnError(Throwable e) {
        // Example: an HTTP 400 whose fault arguments carry a status message gives an RnError with
        // code 400 and that message. Without a fault or arguments the exception message is used,
        // and a non-HTTP error gets code "500".
        if (e instanceof HttpException) {
            Fault fault = ErrorBodyReader.getErrorFault((HttpException) e).getFault();
            String message = fault != null && fault.getArguments() != null ? fault.getArguments().getStatusMessage() : e.getMessage();
            return new RnError(((HttpException) e).code(), message, RnError.Type.INTERNAL);
        }
        return new RnError("500", e.getMessage(), RnError.Type.INTERNAL);
    }

    // ##################################################################
    // ########################### Callback interfaces ##################
    // ##################################################################

    public interface BasketRepositoryCallBack {
        /**
         * Gets the rebuilt local basket on the main thread.
         */
        void onBasketSynchronized(LocalBasket localBasket);

        /**
         * The exception's message, which may be null.
         */
        void onBasketSynchronizationFailed(String message);

        /**
         * HTTP errors, with the error body parsed by ErrorBodyReader.
         */
        void onFault(HttpErrorFault fault);

        /**
         * Called once at the end of every request, after success or failure.
         */
        void onAny();
    }

    /**
     * Driven by refreshBasketAfterLogout; the overloads split plain failures from HTTP faults.
     */
    public interface BasketRefreshCallBack {
        void onBasketSynchronized(LocalBasket localBasket);

        void onBasketError(String errorMessage);

        void onBasketError(HttpErrorFault httpErrorFault);

        void onBasketAny();
    }

    public interface BasketDeleteItemCallBack {
        void onBasketDeletedItemSuccess();

        void onBasketDeletedItemFailed();

        void onBasketDeletedItemAny();
    }

    /**
     * The basket passed on success is already the held one; onAnyMultipleProductsAdding ends every
     * request, after completion or error.
     */
    public interface MultipleProductsAddedToBasketCallback {
        void onMultipleProductsAddingSuccessful(RemoteBasket remoteBasket);

        void onBasketError(HttpErrorFault httpErrorFault);

        void onMultipleProductsAddingFailed(Throwable throwable);

        void onAnyMultipleProductsAdding();
    }

    /**
     * Same sequence as the adding callback; success carries the answer to the last deletion, or
     * the unchanged basket when nothing matched.
     */
    public interface MultipleProductsDeletedFromBasketCallback {
        void onMultipleProductsDeletionSuccessful(RemoteBasket remoteBasket);

        void onBasketError(HttpErrorFault httpErrorFault);

        void onMultipleProductsDeletionFailed(Throwable throwable);

        void onAnyMultipleProductsDeletion();
    }

    /**
     * Told when the held basket was replaced by a request that the listener did not start.
     */
    public interface BasketSynchronized {
        /**
         * Called by syncBasket and taxCode once the held basket has been replaced.
         */
        void onBasketSynchronized();

        /**
         * Called when the OMS check succeeds, after the basket is stored and before the check's
         * success callback.
         */
        void onBasketSynchronizedBeforeOMSConflictCheck();
    }

    /**
     * Success and onBasketOfferAny serve every coupon request. The fid status methods serve
     * updateUserFidStatus only, which does not change the basket.
     */
    public interface BasketOfferCallBack {
        void onApplyCouponCodeToBasketSuccess(LocalBasket localBasket);

        void onApplyCouponCodeToBasketError(Throwable throwable);

        void onChangeCouponCodeOfBasketError(Throwable throwable);

        void onDeleteCouponCodeFromBasketError(Throwable throwable);

        void onUpdateUserFidStatusSuccess(User user);

        void onUpdateUserFidStatusError(Throwable throwable);

        /**
         * Called once at the end of every request, after success or failure.
         */
        void onBasketOfferAny();
    }

    public interface BasketShipmentMethodAndOmsInventoryCheckCallback {
        void onBasketShipmentMethodAndOmsInventoryCheckSuccess();

        /**
         * Gets an IllegalStateException when a click and collect conflict is set, or the request's
         * error otherwise, whether HTTP or not.
         */
        void onBasketShipmentMethodAndOmsInventoryCheckError(Throwable throwable);

        // Not reported by the check yet: the basket carries no cardinal id and the check no
        // collection point conflict.
        default void onBasketShipmentMethodAndOmsInventorySaveCsCardinalId(String csCardinalId) {}

        default void onBasketShipmentMethodCollectionPointsConflict() {}
    }

    public interface ApplyNifCodeCallback {
        /**
         * The basket given is already the held one, and the listener has already been told.
         */
        void onApplyNifCodeSuccess(RemoteBasket remoteBasket);

        void onApplyNifCodeError(RnError rnError);

        void onApplyNifCodeFailed(Throwable throwable);
    }

    public interface ApplyNipCodeCallback {
        /**
         * Same split as for Nif codes: RnError for HTTP refusals, the throwable for other
         * failures.
         */
        void onApplyNipCodeSuccess(RemoteBasket remoteBasket);

        void onApplyNipCodeError(RnError rnError);

        void onApplyNipCodeFailed(Throwable throwable);
    }
}
