/*
 * Keeps the user's remote wish list and a local DAO of wish-listed product ids in step.
 * getWishlistItemsIds and getWishlists fetch the customer's product lists, keep the newest one of
 * type "wish_list" (or create one), and cache it in userWishList and its id in userWishListId.
 * add, remove and toggle change the DAO at once and then call the remote service, but only once
 * userWishListId has been cached; without it only the DAO changes and no callback fires. Remote
 * results flow back on the Android main thread through the callback interfaces at the end, and
 * successful results also update the cached list.
 */
package fr.valnodor.aoc2.data.network.wishlist;

import fr.valnodor.aoc2.data.Aoc2DatabaseWrapper;
import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall;
import fr.valnodor.aoc2.data.wishlist.db.WishListDao;
import fr.valnodor.aoc2.data.wishlist.db.WishListDaoUtils;
import fr.valnodor.aoc2.data.wishlist.db.WishListItemEntity;
import fr.valnodor.aoc2.data.wishlist.remote.WishListPaginationResponse;
import fr.valnodor.aoc2.data.wishlist.remote.WishListResponse;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;

/**
 * Implementation of {@link WishListRepository}
 */
public class WishListRepositoryImpl extends BaseSimpleRepository<WishListServiceCall, Object> implements WishListRepository {
    private static final String TAG = WishListRepositoryImpl.class.getSimpleName();

    /**
     * Pagination values are strings because they go straight into the URL. getWishlists always
     * asks for start "0" with 10 items.
     */
    private static final String FIRST_PAGE = "0";
    private static final String COUNT = "10";

    /**
     * Local store of wish-listed product ids. toggle and isInWishList read it, so a change shows
     * there before the server answers.
     */
    private final WishListDao dao;

    /**
     * Cached wish list. It is set by getWishlistItemsIds and getWishlists, edited in place by
     * updateUserWishListInstance, and cleared only by resetWishList. getWishlists reuses it when
     * its item list is non-null.
     */
    private WishListResponse.Data userWishList;

    /**
     * Id of the cached list, needed by add, remove and paginateWishlist. resetWishList does not
     * clear it.
     */
    private String userWishListId;

    public WishListRepositoryImpl(WishListServiceCall serviceCall, Aoc2DatabaseWrapper databaseWrapper) {
        super(serviceCall);
        this.dao = databaseWrapper.getWishListDao();
    }

    /**
     * @param callBacks get wish list call backs
     */
    @Override
    public void getWishlistItemsIds(GetWishListCallBacks callBacks) {

        // retry(1) resubscribes to get() once after a first failure. The chain picks or creates
        // the list, caches it, syncs the DAO, then emits its items one by one. It ends in exactly
        // one callback: onCompleteGetWishList or onErrorGetWishList.
        serviceCall.get()
                .retry(1)
                // subscribe on IO Thread
                .subscribeOn(Schedulers.io())
                .flatMap(wishListResponse -> {
                    // Null means the response held no wish list, so a new wish list is created and
                    // used instead.
                    WishListResponse.Data userChecklist = getUserChecklist(wishListResponse);
                    if (userChecklist != null) {
                        return Observable.just(userChecklist);
                    } else {
                        return serviceCall.createWishList();
                    }
                })
                .flatMap(data -> {
                    // Both fields must be set before the DAO sync, because
                    // updateLocalDaoWishListIds reads userWishList.
                    userWishListId = data.getId();
                    userWishList = data;

                    // Retrieve wishlist Ids
                    updateLocalDaoWishListIds();

                    // A list with a null item list, such as a freshly created one, emits nothing.
                    // The stream then completes straight away, so onComplete still reports it.
                    if (userWishList != null && userWishList.getCustomerProductListItems() != null) {
                        return Observable.just(userWishList.getCustomerProductListItems());
                    } else {
                        return Observable.empty();
                    }
                })
                .flatMapIterable(customerProductListItems -> customerProductListItems)
                .onErrorResumeNext(throwable -> {
                    // Only an HTTP error whose body reads as PRODUCT_NOT_FOUND_EXCEPTION is turned
                    // into a normal completion, so onCompleteGetWishList fires with whatever is
                    // cached. Any other error, including an unreadable body, reaches onError.
                    if (throwable instanceof HttpException) {
                        HttpException httpThrowable = (HttpException) throwable;
                        HttpErrorFault httpErrorFault = ErrorBodyReader.getErrorFault(httpThrowable);
                        if (httpErrorFault != null &&
                                HttpErrorFault.FaultErrorType.PRODUCT_NOT_FOUND_EXCEPTION == httpErrorFault.getErrorType()) {
                            return Observable.empty();
                        }
                    }
                    return Observable.error(throwable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WishListResponse.Data.CustomerProductItems>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Aoc2Log.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(WishListResponse.Data.CustomerProductItems wishListResponse) {
                        // Retrieve wishlist Ids
                        updateUserWishListInstance(wishListResponse, null);
                        Aoc2Log.d(TAG, "onNext");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Aoc2Log.e(TAG, "onError");
                        callBacks.onErrorGetWishList(throwable);
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "onComplete");
                        // The size counts every id in the DAO, including ids added locally earlier
                        // that the remote list may not hold.
                        callBacks.onCompleteGetWishList(userWishList, dao.getAll().size());
                    }
                });
    }

    @Override
    public Observable<WishListPaginationResponse> getWishlists()
    {
        Observable<WishListResponse.Data> result;
        // With a cached item list, no network call is made for the list itself. Either way, the id
        // is then cached and the first page is requested.
        if (userWishList != null && userWishList.getCustomerProductListItems() != null) {
            result = Observable.just(userWishList)
                    .subscribeOn(Schedulers.io());
        } else {
            result = serviceCall.get()
                    // subscribe on IO Thread
                    .subscribeOn(Schedulers.io())
                    .flatMap(wishListResponse -> {
                        // The result of getUserChecklist is stored directly. When a new list has
                        // to be created, userWishList stays null, so the next call fetches again.
                        // This path does not sync the DAO.
                        userWishList = getUserChecklist(wishListResponse);
                        if(userWishList != null)
                        {
                            return Observable.just(userWishList);
                        }
                        else
                        {
                            return serviceCall.createWishList();
                        }
                    });
        }
        return result.flatMap(data -> {
            userWishListId = data.getId();
            return paginateWishlist(FIRST_PAGE, COUNT);
        });
    }

    @Override
    public Observable<WishListPaginationResponse> paginateWishlist(String start, String count)
    {
        // Uses whatever id getWishlists or getWishlistItemsIds cached last; no lookup happens
        // here.
        return serviceCall.getWishlistPagination(start,count, userWishListId);
    }

    @Override
    public boolean toggle(
        WishListItemToUpdate newCustomerListProductItem,
        ToggleWishListCallBacks toggleWishListCallBacks) {
        boolean isAdded;
        // A null variant id always takes the remove branch, where the DAO removal is skipped and
        // the remote item id resolves to null. The returned flag only tells which branch ran; the
        // remote outcome arrives later through the callbacks.
        if (newCustomerListProductItem.getVariantId() != null &&
                !WishListDaoUtils.isInWishList(dao, newCustomerListProductItem.getVariantId())) {
            addProductToWishList(toggleWishListCallBacks, newCustomerListProductItem);
            isAdded = true;
        } else {
            removeProductFromWishList(toggleWishListCallBacks, newCustomerListProductItem);
            isAdded = false;
        }
        return isAdded;
    }

    @Override
    public void addProductToWishList(
        WishListItemToUpdate newCustomerListProductItem,
        ToggleWishListCallBacks toggleWishListCallBacks) {
        // Delegates to the private overload, which takes the same arguments in the opposite order.
        addProductToWishList(toggleWishListCallBacks, newCustomerListProductItem);
    }

    /**
     * Removes the item from the local dao, then from the remote wish list
     *
     * @param toggleWishListCallBacks the callbacks
     * @param wishListItemToRemove    the wishlist item to remove
     */
    private void removeProductFromWishList(
        ToggleWishListCallBacks toggleWishListCallBacks,
        WishListItemToUpdate wishListItemToRemove) {
        if (wishListItemToRemove.getVariantId() != null) {
            // The DAO change happens before and regardless of the remote call. On failure it
            // stays, and onErrorToggling receives the item together with REMOVE.
            WishListDaoUtils.remove(dao, wishListItemToRemove.getVariantId());
        }
        // With no cached list id, nothing is sent and no callback fires.
        if (userWishListId != null) {
            // The server deletes by the item's mutable id, not the product id; it is looked up in
            // the cached list and is null when the product is not there or no list is cached.
            String mutableCustomerWishlistProductId =
                getMutableCustomerWishlistProductId(wishListItemToRemove.getVariantId());
            // observeOn places the callbacks on the main thread, while subscribeOn runs the DELETE
            // on the IO scheduler, whatever their order in the chain.
            serviceCall.remove(userWishListId, mutableCustomerWishlistProductId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            Aoc2Log.d(TAG, "onSubscribe");
                        }

                        @Override
                        public void onNext(Object response) {
                            Aoc2Log.d(TAG, "onNext");
                            // The cached item with this mutable id is dropped. A null id leaves
                            // the cache as it is.
                            updateUserWishListInstance(null, mutableCustomerWishlistProductId);
                            toggleWishListCallBacks.onRemovedFromWishList(wishListItemToRemove);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Aoc2Log.e(TAG, "onError");
                            toggleWishListCallBacks.onErrorToggling(throwable, wishListItemToRemove, WishListOperation.REMOVE);
                            // onAnyToggleWishList fires on both outcomes: here after an error, and
                            // from onComplete after success.
                            toggleWishListCallBacks.onAnyToggleWishList();
                        }

                        @Override
                        public void onComplete() {
                            Aoc2Log.d(TAG, "onComplete");
                            toggleWishListCallBacks.onAnyToggleWishList();
                        }
                    });
        }
    }

    /**
     * Adds the item to the local dao, then to the remote wish list
     *
     * @param toggleWishListCallBacks the callbacks
     * @param wishListItem            the wishlist item to add
     */
    private void addProductToWishList(
        ToggleWishListCallBacks toggleWishListCallBacks,
        WishListItemToUpdate wishListItem) {
        if (wishListItem.getVariantId() != null) {
            // As with removal, the DAO gains the id first and keeps it if the POST fails.
            WishListDaoUtils.add(dao, wishListItem.getVariantId());
        }
        if (userWishListId != null) {
            // The variant id is sent as the product id of the new item.
            serviceCall.add(userWishListId, wishListItem.getVariantId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<WishListResponse.Data.CustomerProductItems>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            Aoc2Log.d(TAG, "onSubscribe");
                        }

                        @Override
                        public void onNext(WishListResponse.Data.CustomerProductItems response) {
                            Aoc2Log.d(TAG, "onNext");
                            // The server's returned item, with its mutable id, is appended to the
                            // cache. A later removal needs that id to find it.
                            updateUserWishListInstance(response, null);
                            toggleWishListCallBacks.onAddedToWishList(wishListItem);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Aoc2Log.e(TAG, "onError");
                            toggleWishListCallBacks.onErrorToggling(throwable, wishListItem, WishListOperation.ADD);
                            toggleWishListCallBacks.onAnyToggleWishList();
                        }

                        @Override
                        public void onComplete() {
                            Aoc2Log.d(TAG, "onComplete");
                            toggleWishListCallBacks.onAnyToggleWishList();
                        }
                    });
        }
    }

    @Override
    public boolean isInWishList(String productId) {
        // Reads only the local DAO, never the server.
        return WishListDaoUtils.isInWishList(dao, productId);
    }

    @Override
    public void resetWishList() {
        // Only the cached list is dropped. The list id and the DAO stay, and the next getWishlists
        // fetches again.
        userWishList = null;
    }

    /**
     * @param toggleWishListCallBacks the callbacks
     * @param wishListItemToRemove    the wishlist item to remove
     */
    @Override
    public void remove(
        ToggleWishListCallBacks toggleWishListCallBacks,
        WishListItemToUpdate wishListItemToRemove) {
        removeProductFromWishList(toggleWishListCallBacks, wishListItemToRemove);
    }

    /**
     * @param callback  the callbacks
     * @param productId the product ID
     */
    @Override
    public void getProductToAddToWishList(GetWishListItemToAddCallback callback, String productId) {
        // ProductDetailsServiceCall is resolved through Koin on each call. Its product details are
        // mapped into a WishListItemToUpdate and handed to the callback on the main thread.
        KoinJavaComponent.<ProductDetailsServiceCall>inject(ProductDetailsServiceCall.class).getValue()
                // Request the product details
                .getProductMainDetailsById(productId)
                // subscribe on IO Thread
                .subscribeOn(Schedulers.io())
                // transform to item
                .map(WishListItemToUpdate::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WishListItemToUpdate>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Aoc2Log.d(TAG, "getProductToAddToWishList onSubscribe");
                    }

                    @Override
                    public void onNext(WishListItemToUpdate response) {
                        Aoc2Log.d(TAG, "getProductToAddToWishList onNext ");

                        callback.onGetWishListItemToAddAny(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Aoc2Log.e(TAG, "getProductToAddToWishList onError");
                        // On failure the callback still fires, with an item built from three nulls
                        // and the product id. The caller therefore always hears back, even after
                        // an error.
                        callback.onGetWishListItemToAddAny(new WishListItemToUpdate(null, null, null, productId));
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getProductToAddToWishList onComplete");
                    }
                });
    }


    // ##################################################################
    // ####################### Private methods ##########################
    // ##################################################################

    /**
     * Update the local dao with the latest wish-listed product Ids
     */
    private void updateLocalDaoWishListIds() {
        // Without a cached list, the DAO is left untouched.
        if (userWishList == null) {
            return;
        }
        List<WishListResponse.Data.CustomerProductItems> productList = userWishList.getCustomerProductListItems();
        if (!CollectionUtils.isEmpty(productList)) {
            for (WishListResponse.Data.CustomerProductItems customerProductItem : productList) {
                // Only adds. An id already in the DAO, or a null id, is skipped. Ids that have
                // left the remote list are never deleted here.
                if (customerProductItem.getProductId() != null && !WishListDaoUtils.isInWishList(dao, customerProductItem.getProductId())) {
                    dao.insertAll(new WishListItemEntity(customerProductItem.getProductId()));
                }
            }
        }
    }


    /**
     * @param productId the product Id
     * @return the mutable customer wishlist product id
     */
    private String getMutableCustomerWishlistProductId(String productId) {
        // Returns null when userWishList or productId is null.
        if (userWishList == null || productId == null) {
            return null;
        }
        List<WishListResponse.Data.CustomerProductItems> products = userWishList.getCustomerProductListItems();
        if (!CollectionUtils.isEmpty(products)) {
            for (WishListResponse.Data.CustomerProductItems productItem : products) {
                // The first item whose product id matches wins. For example, if items (P1, m1) and
                // (P2, m2) are cached and productId is P2, the result is m2.
                if (productId.equals(productItem.getProductId())) {
                    return productItem.getMutableId();
                }
            }
        }

        return null;
    }

    /**
     * @param customerProductItem    the customer product item to add
     * @param productIdToDeleteAfter the mutable Id of the item to remove
     */
    private void updateUserWishListInstance(
        WishListResponse.Data.CustomerProductItems customerProductItem,
        String productIdToDeleteAfter) {
        // With no cached list, nothing happens. A null or empty item list is replaced by a new
        // list, which is stored back at the end.
        if (userWishList != null) {
            List<WishListResponse.Data.CustomerProductItems> customerProductListItems =
                userWishList.getCustomerProductListItems();
            if (CollectionUtils.isEmpty(customerProductListItems)) {
                customerProductListItems = new ArrayList<>();
            }
            // A delete id takes precedence, and customerProductItem is then ignored.
            if (productIdToDeleteAfter != null) {
                for (WishListResponse.Data.CustomerProductItems customerProduct : customerProductListItems) {
                    if (productIdToDeleteAfter.equals(customerProduct.getMutableId())) {
                        customerProductListItems.remove(customerProduct);
                        // Breaking right after the removal stops the for-each before it touches
                        // the changed list again. Without it, the next iteration could throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            } else if (customerProductItem != null && !isInUserWishlistInstance(customerProductItem)) {
                customerProductListItems.add(customerProductItem);
            }
            userWishList.setCustomerProductListItems(customerProductListItems);
        }
    }

    /**
     * @param customerProductItem the product to add
     * @return true if the product already in the user wish list
     */
    private boolean isInUserWishlistInstance(WishListResponse.Data.CustomerProductItems customerProductItem) {
        // Matching is by product id only. Cached items with a null product id never match.
        if (userWishList != null && userWishList.getCustomerProductListItems() != null) {
            for (WishListResponse.Data.CustomerProductItems currentCustomerProductItem : userWishList.getCustomerProductListItems()) {
                if (currentCustomerProductItem.getProductId() != null &&
                        currentCustomerProductItem.getProductId().equals(customerProductItem.getProductId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the most recently created wish list of the response
     */
    private WishListResponse.Data getUserChecklist(WishListResponse wishListResponse)
    {
        // Only lists of type "wish_list" count, and a later one wins only if strictly newer, so on
        // equal times the earlier entry is kept. Without any, null is returned.
        WishListResponse.Data lastWishList = null;
        // Example: entries [wish_list created at t1, another type, wish_list created at t2 after
        // t1] give the third entry. The first qualifying entry is taken without any comparison;
        // each later one is compared against the stored date string, parsed again every time.
        List<WishListResponse.Data> wishListDataList  = wishListResponse.getData();
        if(!CollectionUtils.isEmpty(wishListDataList)) {
            String lastDateString = null;
            for (WishListResponse.Data data : wishListDataList) {
                if("wish_list".equals(data.getType())) {
                    String newDateString = data.getCreationDate();
                    Date newDate = DateUtils.convertStringToDate(newDateString);
                    if (lastWishList == null || newDate.after(DateUtils.convertStringToDate(lastDateString))) {
                        lastDateString = newDateString;
                        lastWishList = data;
                    }
                }
            }
        }
        return lastWishList;
    }


    // ##################################################################
    // ###################### 3. Callback interfaces ####################
    // ##################################################################

    public interface ToggleWishListCallBacks {

        /**
         * Callback method when the process of adding the product to the Wish List works fine
         *
         * @param customerProductListItem
         */
        void onAddedToWishList(WishListItemToUpdate customerProductListItem);

        /**
         * Callback method when the process of removing the product to the Wish List works fine
         *
         * @param customerProductListItem
         */
        void onRemovedFromWishList(WishListItemToUpdate customerProductListItem);

        /**
         * Callback method when the process of adding to or removing from the Wish List has failed
         *
         * @param customerProductListItem
         */
        void onErrorToggling(
            Throwable e,
            WishListItemToUpdate customerProductListItem,
            WishListOperation wishListOperation);

        /**
         * Callback method called whatever the output of the operation (success or fail)
         */
        void onAnyToggleWishList();
    }

    /**
     * getWishlistItemsIds calls exactly one of these methods for each call.
     */
    public interface GetWishListCallBacks {

        /**
         * Receives the cached list, or null, and the number of ids in the local DAO.
         */
        void onCompleteGetWishList(WishListResponse.Data userWishList, int localWishListSize);

        /**
         * Receives the failure after the single retry, except for PRODUCT_NOT_FOUND_EXCEPTION,
         * which completes normally instead.
         */
        void onErrorGetWishList(Throwable throwable);
    }

    /**
     * Called once for each emitted product, or once with the fallback item on error.
     */
    public interface GetWishListItemToAddCallback {

        void onGetWishListItemToAddAny(WishListItemToUpdate customerProductListItem);
    }

}
