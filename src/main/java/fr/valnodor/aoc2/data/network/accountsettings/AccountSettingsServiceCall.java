/*
 * Exposes account-settings endpoints as RxJava Observables. Each public method puts path segments
 * in a list and has AccountSettingsUrlBuilder turn them, usually with the locale config from
 * LocaleUtils, into a URL. It then passes that URL and any body to the matching method of
 * UserInfoRequestAPI. The endpoints cover profile, loyalty, communication preferences, addresses,
 * email, password, sessions and city lookups for several markets. Requests use the GLOBAL client
 * and shared headers set up by BaseApiValnodorServiceCall.
 */
package fr.valnodor.aoc2.data.network.accountsettings;

import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.AddressAreasResponse;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.UserAddresses;
import fr.valnodor.aoc2.data.accountsettings.communicationsettings.RNUserCommunicationPreferences;
import fr.valnodor.aoc2.data.accountsettings.profilesettings.CookieBody;
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUpdateLoyaltyStatusBody;
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUserProfileInfo;
import fr.valnodor.aoc2.data.accountsettings.profilesettings.UpdateEmailBody;
import fr.valnodor.aoc2.data.accountsettings.profilesettings.UpdatePasswordBody;
import fr.valnodor.aoc2.data.accountsettings.romaniacities.RomaniaCitiesResponse;
import fr.valnodor.aoc2.data.accountsettings.turkeycities.TurkeyCitiesResponse;
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall;
import fr.valnodor.aoc2.data.network.MockServiceConfig;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class AccountSettingsServiceCall extends BaseApiValnodorServiceCall {


    /**
     * By the time this constructor body runs, the parent constructor has already filled
     * headersArrayList and environmentConf.
     */
    public AccountSettingsServiceCall(MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, MockServiceConfig mockServiceConfig) {
        super(marketConfig, aoc2SharedPreferences, mockServiceConfig);
        this.accountSettingsUrlBuilder = new AccountSettingsUrlBuilder(aoc2SharedPreferences);
    }

    /**
     * Field initializers run after super(...) returns and before the constructor body. At that
     * point environmentConf and headersArrayList are ready but accountSettingsUrlBuilder is still
     * null, so this initializer must not use it.
     */
    private final UserInfoRequestAPI userInfoRequestAPI = getRequestBuilder().create(UserInfoRequestAPI.class);

    private final AccountSettingsUrlBuilder accountSettingsUrlBuilder;

    /**
     * Update User Infos like Name, lastname...
     *
     * @param customerId : user unique identifier
     */
    public Observable<User> updateUserInfo(String customerId, RNUserProfileInfo newRNUserProfileInfo, String dataId, String verificationCode) {
        // For customer id "123" the segments are ["customers", "123"]. The dataId and
        // verificationCode go to the URL builder along with the locale config.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);

        return userInfoRequestAPI.updateUserInfo(this.accountSettingsUrlBuilder.updateUserInfo(paths, LocaleUtils.getLocaleConfig(), dataId, verificationCode),
                newRNUserProfileInfo);
    }

    /**
     * Update User Loyalty status
     *
     * @param customerId : user unique identifier
     */
    public Observable<Object> updateUserLoyaltyStatus(String customerId, RNUpdateLoyaltyStatusBody rnUpdateLoyaltyStatus) {
        // Uses the same customer path as updateUserInfo but a different builder method, and the
        // reply is left untyped as Object.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);

        return userInfoRequestAPI.updateUserLoyaltyStatus(this.accountSettingsUrlBuilder.updateUserLoyaltyStatus(paths, LocaleUtils.getLocaleConfig()),
                rnUpdateLoyaltyStatus);
    }


    /**
     * Update User Communication Preferences
     *
     * @param customerId : user unique identifier
     */
    public Observable<User> updateUserCommunicationPreferences(String customerId, RNUserCommunicationPreferences newRNCommunicationPreferences) {
        // Sent as a PATCH like the profile update, and the reply is parsed as a User.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);

        return userInfoRequestAPI.updateUserCommunicationPreferences(this.accountSettingsUrlBuilder.updateUserCommunicationPreferences(paths, LocaleUtils.getLocaleConfig()),
                newRNCommunicationPreferences);
    }


    /**
     * Get List of user addresses
     *
     * @param customerId : user unique identifier
     */
    public Observable<UserAddresses> getUserAddresses(String customerId, int start, int count) {
        // The path ends in addresses; start and count are handed on as paging inputs, with count
        // given to the builder before start.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);
        paths.add("addresses");

        return userInfoRequestAPI.getUserAddresses(accountSettingsUrlBuilder.getUserAddresses(paths, LocaleUtils.getLocaleConfig(), count, start));
    }


    /**
     * Set user address to be invoice address
     *
     * @param basketId          : Basket id of the associated user
     * @param customerAddressId : customer Address Id to be set as invoice address
     */
    public Observable<Object> setUserInvoiceAddress(String basketId, String customerAddressId) {
        // The path is baskets/{basketId}/billing_address, and the chosen address id goes to the
        // URL builder rather than into the body.
        List<String> paths = new ArrayList<>();
        paths.add("baskets");
        paths.add(basketId);
        paths.add("billing_address");


        // Retrofit rejects a null @Body, so an empty map is sent instead, which Gson writes as {}.
        return userInfoRequestAPI.setUserInvoiceAddress(accountSettingsUrlBuilder.setUserInvoiceAddress(paths, LocaleUtils.getLocaleConfig(), customerAddressId), new HashMap<>());
    }


    /**
     * Delete user address
     *
     * @param customerId : user unique identifier
     * @param addresseId : address Id to be deleted
     */
    public Observable<Response<Object>> deleteUserAddress(String customerId, String addresseId) {
        // Returns Response<Object>, so the Observable emits even for non-2xx status codes and
        // callers must check the code themselves. Only transport failures arrive as errors.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);
        paths.add("addresses");
        paths.add(addresseId);

        return this.userInfoRequestAPI.deleteUserAddress(this.accountSettingsUrlBuilder.deleteUserAddress(paths, LocaleUtils.getLocaleConfig()));
    }

    /**
     * Add user address
     *
     * @param customerId : user unique identifier
     * @param body       : address to be add
     */
    public Observable<RNUserAddress> addUserAddress(String customerId, RNUserAddress body) {
        // POSTs to the addresses collection; the reply is parsed as RNUserAddress.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);
        paths.add("addresses");

        return this.userInfoRequestAPI.addUserAddress(this.accountSettingsUrlBuilder.addUserAddress(paths, LocaleUtils.getLocaleConfig()), body);
    }


    public Observable<RNUserAddress> updateUserAddress(String customerId, String addressId, RNUserAddress body) {
        // Unlike addUserAddress, the address id is appended, so the PATCH targets one existing
        // address.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);
        paths.add("addresses");
        paths.add(addressId);

        return this.userInfoRequestAPI.updateUserAddress(this.accountSettingsUrlBuilder.updateUserAddress(paths, LocaleUtils.getLocaleConfig()), body);
    }


    /**
     * Update user Email
     */
    public Observable<User> updateUserEmail(String customerId, UpdateEmailBody body) {
        // The email change goes to the customer resource itself, not a sub-path, and its reply is
        // parsed as a User.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);

        return this.userInfoRequestAPI.updateUserEmail(this.accountSettingsUrlBuilder.updateUserEmail(paths, LocaleUtils.getLocaleConfig()), body);
    }

    /**
     * Update user Password
     */
    public Observable<Object> updateUserPassword(String customerId, UpdatePasswordBody body) {
        // The password change uses PUT on customers/{customerId}/password.
        List<String> paths = new ArrayList<>();
        paths.add("customers");
        paths.add(customerId);
        paths.add("password");

        return this.userInfoRequestAPI.updateUserPassword(this.accountSettingsUrlBuilder.updateUserPassword(paths, LocaleUtils.getLocaleConfig()), body);
    }


    /**
     * POST /sessions
     */
    public Observable<Response<Object>> getUserCookies(CookieBody body) {
        // The only segment is sessions. Returning Response<Object> keeps the status and headers
        // available to the caller.
        List<String> paths = new ArrayList<>();
        paths.add("sessions");

        return this.userInfoRequestAPI.userCookies(this.accountSettingsUrlBuilder.userCookie(paths, LocaleUtils.getLocaleConfig()), body);
    }


    /**
     * GET /RomaniaCities
     */
    public Observable<RomaniaCitiesResponse> getCitiesSuggestions(String county) {
        // The segments are custom_objects, RomaniaCities and the county. This is the only builder
        // call here made without the locale config.
        List<String> paths = new ArrayList<>();
        paths.add("custom_objects");
        paths.add("RomaniaCities");
        paths.add(county);

        return this.userInfoRequestAPI.getCitiesSuggestions(this.accountSettingsUrlBuilder.getCitiesSuggestions(paths));
    }


    /**
     * GET /Turkey cities ==> districts
     */
    public Observable<TurkeyCitiesResponse> getDistrictsByCitiesSuggestions(String city) {
        // The city becomes the last path segment, and the reply is parsed as a
        // TurkeyCitiesResponse.
        List<String> paths = new ArrayList<>();
        paths.add("custom_objects");
        paths.add("TurkeyCities");
        paths.add(city);

        return this.userInfoRequestAPI.getDistrictsByCitySuggestions(this.accountSettingsUrlBuilder.getDistrictsByCitySuggestions(paths, LocaleUtils.getLocaleConfig()));
    }


    /**
     * GET /Middle East Cities ==> Areas
     */
    public Observable<AddressAreasResponse> getMiddleEastAreasByCitiesSuggestions(String city) {
        List<String> paths = new ArrayList<>();
        paths.add("custom_objects");
        paths.add("MiddleEastCities");
        // The key joins market and city with a hyphen: if getMarket() returned "XX" and city were
        // "Riyadh", the segment would be "XX-Riyadh".
        paths.add(MarketConfig.getMarket() + "-" + city);

        return this.userInfoRequestAPI.getAreasByCitySuggestions(this.accountSettingsUrlBuilder.getAreasByCitySuggestions(paths, LocaleUtils.getLocaleConfig()));
    }


    interface UserInfoRequestAPI {

        @GET
        Observable<UserAddresses> getUserAddresses(@Url String url);


        @PATCH
        Observable<User> updateUserInfo(@Url String url, @Body RNUserProfileInfo body);

        @PATCH
        Observable<Object> updateUserLoyaltyStatus(@Url String url, @Body RNUpdateLoyaltyStatusBody rnUpdateLoyaltyStatus);


        @PATCH
        Observable<User> updateUserCommunicationPreferences(@Url String url, @Body RNUserCommunicationPreferences body);

        @PUT
        Observable<Object> setUserInvoiceAddress(@Url String url, @Body Map<Object, Object> body);


        @DELETE
        Observable<Response<Object>> deleteUserAddress(@Url String url);


        @POST
        Observable<RNUserAddress> addUserAddress(@Url String url, @Body RNUserAddress body);


        @PATCH
        Observable<RNUserAddress> updateUserAddress(@Url String url, @Body RNUserAddress body);


        @PATCH
        Observable<User> updateUserEmail(@Url String url, @Body UpdateEmailBody body);


        @PUT
        Observable<Object> updateUserPassword(@Url String url, @Body UpdatePasswordBody body);


        @GET
        Observable<RomaniaCitiesResponse> getCitiesSuggestions(@Url String url);


        @GET
        Observable<TurkeyCitiesResponse> getDistrictsByCitySuggestions(@Url String url);

        @GET
        Observable<AddressAreasResponse> getAreasByCitySuggestions(@Url String url);

        /**
         * A POST for sessions, wrapped in Response like the delete call so status and headers are
         * kept.
         */
        @POST
        Observable<Response<Object>> userCookies(@Url String url, @Body CookieBody body);

    }

}
