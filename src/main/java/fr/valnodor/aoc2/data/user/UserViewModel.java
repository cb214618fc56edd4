package fr.valnodor.aoc2.data.user;

import androidx.lifecycle.MutableLiveData;

/**
 * The signed-in user shared by the screens: its observable value, its loyalty status and the
 * tracking identity kept for it.
 */
public interface UserViewModel {

    void clearUserAndWishlist();

    MutableLiveData<User> getObservableUser();

    String getUserEmail();

    String getUserFirstName();

    String getUserLastName();

    String getUserEncryptedEmail();

    boolean isNewFid();

    boolean isUserFidProgramActivated();

    boolean hasAtLeastOneOrder();

    void updateUserFavoriteStore(String favoriteStoreId);

    User getUser();

    void setUser(User user);

    boolean isGoldAccount();

    void setUpCustomUserId(String userId);

    void trackUserCustomData(User user);

    void resetCustomUserId();

    boolean shouldLoadLoyaltyCardForUser();
}
