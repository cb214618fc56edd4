/*
 * Holds the signed-in user in an observable holder that is seeded from shared preferences when the
 * object is built and written back there whenever the user or the favorite store changes. The
 * getters read the current value and fall back to null, "UNKNOWN" or false when no user is set.
 * The loyalty checks compare the card string against the nested status enum. Setting a user also
 * starts wishlist and basket sync, through instances taken from Koin, when preferences report a
 * logged-in state. The Batch user id and tracking calls are passed unchanged to the utility
 * functions.
 */
package fr.valnodor.aoc2.data.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.valnodor.aoc2.data.basket.BasketViewModel;
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl;
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class UserViewModelImpl extends ViewModel implements UserViewModel {

    /**
     * Every getter below reads from this holder; null means no signed-in user, which is also what
     * clearUserAndWishlist posts.
     */
    private final MutableLiveData<User> user = new MutableLiveData<>();

    private final WishListViewModel wishListViewModel;
    private final Aoc2SharedPreferences aoc2SharedPreferences;

    public UserViewModelImpl(Aoc2SharedPreferences aoc2SharedPreferences, WishListViewModelImpl wishListViewModel){
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.wishListViewModel = wishListViewModel;
        // setValue is synchronous and, under LiveData rules, must run on the main thread, so the
        // object has to be built there; a stored null user just leaves the holder empty.
        user.setValue(aoc2SharedPreferences.getAuthenticatedUser());
    }

    @Override
    public void clearUserAndWishlist() {
        // postValue queues the null for the main thread, so getUser can still return the old user
        // right after this call, while the wishlist is reset at once.
        user.postValue(null);
        wishListViewModel.resetWishList();
    }

    @Override
    public MutableLiveData<User> getObservableUser() {
        return user;
    }

    @Override
    public String getUserEmail() {
        if (user.getValue()!= null && user.getValue().getEmail() != null){
            return user.getValue().getEmail();
        }
        return null;
    }

    @Override
    public String getUserFirstName() {
        if (user.getValue()!= null && user.getValue().getFirstName() != null){
            return user.getValue().getFirstName();
        }
        return null;
    }

    @Override
    public String getUserLastName() {
        if (user.getValue()!= null && user.getValue().getLastName() != null){
            return user.getValue().getLastName();
        }
        return null;
    }

    @Override
    public String getUserEncryptedEmail() {
        if (user.getValue()!= null && user.getValue().getEncryptedEmail() != null){
            return user.getValue().getEncryptedEmail();
        }
        // Unlike the other name and email getters, a missing user or encrypted email gives the
        // literal "UNKNOWN" rather than null.
        return "UNKNOWN";
    }

    @Override
    public boolean isNewFid() {
        // True only when a user exists and their card is exactly "PRE_ACHAT" (case-sensitive here,
        // unlike the other card checks) or is absent; with no user the result is false.
        return ( user.getValue()!= null) && ( UserFidStatus.PRE_ACHAT.getValue().equals(user.getValue().getValnodorCard()) || null == user.getValue().getValnodorCard());
    }

    @Override
    public boolean isUserFidProgramActivated() {
        boolean isActivated = false;
        if (user.getValue() != null) {
            String valnodorCard = user.getValue().getValnodorCard();
            // Matching ignores case, so a card of "gold" counts; a null card or PRE_ACHAT fails
            // every comparison and leaves the result false.
            isActivated = UserFidStatus.WHITE.getValue().equalsIgnoreCase(valnodorCard)
                    || UserFidStatus.BLACK.getValue().equalsIgnoreCase(valnodorCard)
                    || UserFidStatus.GOLD.getValue().equalsIgnoreCase(valnodorCard)
                    || UserFidStatus.STANDARD.getValue().equalsIgnoreCase(valnodorCard)
                    || UserFidStatus.STAR.getValue().equalsIgnoreCase(valnodorCard);
        }
        return isActivated;
    }

    @Override
    public boolean hasAtLeastOneOrder() {
        // The order flag is null-checked before it is unboxed as the last condition, so a missing
        // user or a missing flag gives false.
        return (getUser() != null && getUser().getCSfccOrders() != null
                && getUser().getCSfccOrders() );
    }

    @Override
    public void updateUserFavoriteStore(String favoriteStoreId) {
        // The user object is changed in place, saved to preferences, then posted again so
        // observers see the new store.
        User customer = user.getValue();

        if (customer != null){
            customer.setFavoriteStoreId(favoriteStoreId);
            aoc2SharedPreferences.setAuthenticatedUser(customer);
            user.postValue(customer);
        }

        // The store name lookup runs even when no user is set; a null id skips it, but that null
        // is still saved on an existing user.
        if (favoriteStoreId != null) {
            Lazy<UserDataTrackingRepository> clickCollectTrackingRepository = KoinJavaComponent.inject(UserDataTrackingRepository.class);
            clickCollectTrackingRepository.getValue().getAndSaveFavoriteStoreName(favoriteStoreId);
        }
    }


    @Override
    public User getUser() {
        return user.getValue();
    }

    @Override
    public void setUser(User user) {
        // The user is saved first and then set synchronously (main thread only); the argument must
        // be non-null because its favorite store id is read next.
        aoc2SharedPreferences.setAuthenticatedUser(user);
        this.user.setValue(user);
        String myFavoriteStore = user.getFavoriteStoreId();
        if(myFavoriteStore != null) aoc2SharedPreferences.setMyFavoriteStore(user.getFavoriteStoreId());

        // The basket is resolved from Koin by its implementation class and cast to the interface;
        // wishlist loading and basket merging happen only when preferences say the user is logged
        // in.
        BasketViewModel basketViewModel = (BasketViewModel) KoinJavaComponent.inject(BasketViewModelImpl.class).getValue();
        if (aoc2SharedPreferences.isUserLoggedIn()) {
            wishListViewModel.loadWishlistIds();
            basketViewModel.mergeRemoteWithLocal();
        }

    }

    @Override
    public boolean isGoldAccount() {
        boolean isGold = false;
        if (user.getValue()!= null){
            String valnodorCard = user.getValue().getValnodorCard();
            isGold =  UserFidStatus.GOLD.getValue().equalsIgnoreCase(valnodorCard);
        }

        return isGold;
    }

    @Override
    public void setUpCustomUserId(String userId) {
        BatchUtilsKt.setUpCustomUserId(userId);
    }

    @Override
    public void trackUserCustomData(User user) {
        BatchUtilsKt.trackUserCustomData(user);
    }

    @Override
    public void resetCustomUserId() {
        // Passing null to the same utility is how the custom id is cleared.
        BatchUtilsKt.setUpCustomUserId(null);
    }

    @Override
    public boolean shouldLoadLoyaltyCardForUser() {
        // Operator precedence groups this as: logged in AND no active card AND loyalty can be
        // activated AND ((FR, ES, PT or IT market AND new subscription journey enabled) OR DE
        // market OR at least one order). Example: a logged-in FR user with no card, activation
        // allowed, the journey disabled and one order still gets true through hasAtLeastOneOrder.
        return aoc2SharedPreferences.isUserLoggedIn()
                && !isUserFidProgramActivated()
                && aoc2SharedPreferences.canActivateLoyalty()
                && ((MarketConfig.isFRMarket() || MarketConfig.isESMarket() ||
                    MarketConfig.isPTMarket() || MarketConfig.isITMarket()) &&
                    aoc2SharedPreferences.isEnableNewSubscriptionJourney() ||
                    MarketConfig.isDEMarket() || hasAtLeastOneOrder());
    }

    /**
     * Loyalty card states, held as the string values stored on the user; each value equals its
     * constant's name.
     */
    enum UserFidStatus {
        PRE_ACHAT("PRE_ACHAT"),
        WHITE("WHITE"),
        BLACK("BLACK"),
        GOLD("GOLD"),
        STAR("STAR"),
        STANDARD("STANDARD");

        String value;

        UserFidStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
