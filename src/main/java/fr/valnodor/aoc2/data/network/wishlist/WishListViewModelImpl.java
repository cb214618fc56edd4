/*
 * Forwards wish list requests to the repository and passes itself as the callbacks object, so
 * results come back as calls on this instance. Loading sets a local count from the size the
 * repository reports. Each successful add or remove changes that count by one, never going below
 * zero, and publishes a WishListVariantChangeData through LiveData. A failed toggle publishes the
 * unchanged count with isSuccess set to false.
 */
package fr.valnodor.aoc2.data.network.wishlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.wishlist.remote.WishListResponse;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;

/**
 * Keeps the wish list count and publishes each change of the wish list, whichever screen made it.
 * The list itself lives in the repository. Callbacks and changes come on the main thread.
 */
public class WishListViewModelImpl extends ViewModel implements WishListViewModel,
        WishListRepositoryImpl.ToggleWishListCallBacks, WishListRepositoryImpl.GetWishListCallBacks {

    private static final String TAG = WishListViewModelImpl.class.getSimpleName();

    private final WishListRepository wishListRepository;
    private final MutableLiveData<WishListVariantChangeData> lastWishListVariantIdChange = new MutableLiveData<>();
    /**
     * A cached figure only. onCompleteGetWishList sets it, resetWishList zeroes it, and the toggle
     * callbacks move it. It reads 0 until the first load completes.
     */
    private int wishListCount;

    public WishListViewModelImpl(WishListRepository wishListRepository) {
        this.wishListRepository = wishListRepository;
    }

    @Override
    public void loadWishlistIds() {
        wishListRepository.getWishlistItemsIds(this);
    }

    @Override
    public void load() {
        loadWishlistIds();
    }

    @Override
    public void resetWishList() {
        wishListRepository.resetWishList();
        // The count is zeroed without publishing anything, so observers of
        // lastWishListVariantIdChange are not told about the reset.
        wishListCount = 0;
    }

    @Override
    public boolean isInWishList(String productId) {
        return wishListRepository.isInWishList(productId);
    }

    @Override
    public void toggle(WishListItemToUpdate wishListItemToUpdate) {
        // The repository's boolean result is dropped. The outcome arrives later through
        // onAddedToWishList, onRemovedFromWishList or onErrorToggling.
        wishListRepository.toggle(wishListItemToUpdate, this);
    }

    @Override
    public int getWishListCount() {
        return wishListCount;
    }

    @Override
    public LiveData<WishListVariantChangeData> lastWishListVariantIdChange() {
        return lastWishListVariantIdChange;
    }

    @Override
    public void notifyLastWishListVariantIdChanged(WishListVariantChangeData wishListVariantChangeData) {
        // setValue is the LiveData setter for the main thread. A value produced on another thread
        // would need postValue.
        lastWishListVariantIdChange.setValue(wishListVariantChangeData);
    }

    @Override
    public void onCompleteGetWishList(WishListResponse.Data userWishList, int localWishListSize) {
        wishListCount = localWishListSize;
        // userWishList is not read. The reported local size replaces whatever count the toggles
        // had built up.
        BatchUtilsKt.trackUserWishListSize(localWishListSize);
    }

    @Override
    public void onErrorGetWishList(Throwable throwable) {
        Aoc2Log.e(TAG, "onErrorGetWishList " + throwable);
    }

    @Override
    public void onAddedToWishList(WishListItemToUpdate customerProductListItem) {
        wishListCount++;
        BatchUtilsKt.trackAddToWishListEvent(customerProductListItem);
        notifyLastWishListVariantIdChanged(new WishListVariantChangeData(WishListOperation.ADD, wishListCount, true, customerProductListItem));
    }

    @Override
    public void onRemovedFromWishList(WishListItemToUpdate customerProductListItem) {
        // Clamped, so a removal reported while the count is 0, for example before any load, leaves
        // 0 rather than -1.
        wishListCount = Math.max(0, wishListCount - 1);
        notifyLastWishListVariantIdChanged(new WishListVariantChangeData(WishListOperation.REMOVE, wishListCount, true, customerProductListItem));
    }

    @Override
    public void onErrorToggling(Throwable e, WishListItemToUpdate customerProductListItem, WishListOperation wishListOperation) {
        // Passes on the operation that failed. The count is still the value from before the
        // attempt, because nothing changed it.
        notifyLastWishListVariantIdChanged(new WishListVariantChangeData(wishListOperation, wishListCount, false, customerProductListItem));
    }

    @Override
    public void onAnyToggleWishList() {
        Aoc2Log.d(TAG, "onAnyToggleWishList");
    }
}
