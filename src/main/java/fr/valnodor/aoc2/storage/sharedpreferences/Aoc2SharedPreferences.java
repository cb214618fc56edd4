/*
 * Typed getters and setters over the key-value store inherited from CorePreferences, each pair
 * bound to one string key declared at the top of the class. Plain values go straight through
 * getString, getInt, getBoolean and getDate and their setAndApply counterparts. Structured values
 * are stored as Gson JSON text, brand lists as pipe-separated lowercased strings, and a few id
 * lists as comma-separated strings. Tokens, basic auth and temporary card data go through the
 * cypher helpers instead. The payment-mapping, card-list and counter methods read the whole stored
 * value, change a copy and write it back. dumpSharedPreferencesIfRequired can wipe the entire
 * store, so it has to run before values written in the same launch matter.
 */
package fr.valnodor.aoc2.storage.sharedpreferences;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.checkout.paymentmethods.TemporaryCreditCardData;
import fr.valnodor.aoc2.data.configuration.local.AppConfigResponse;
import fr.valnodor.aoc2.data.configuration.local.LocalConfigResponse;
import fr.valnodor.aoc2.data.configuration.local.WordingConfigResponse;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.DateUtils;
import fr.valnodor.aoc2.utils.NowUtils;
import fr.valnodor.aoc2.utils.ProductBrandUtils;
import fr.valnodor.aoc2.utils.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

@SuppressWarnings("PMD.ExcessivePublicCount")
public class Aoc2SharedPreferences extends CorePreferences {

    /**
     * Stores the schema version of the saved values. dumpSharedPreferencesIfRequired compares it
     * with currentSharedPrefVersion and clears the store when it is lower.
     */
    private static final String SHARED_PREF_VERSION_KEY = "key:DUMP_VERSION";

    // shared prefs (ids & tokens)

    private static final String HUB_URL_BASE = "key:HUB_URL_BASE";
    /**
     * Each key string is the name a value is saved under. Changing a string makes values saved
     * under the old name read as absent on existing installs.
     */
    private static final String HUB_URL_SERVICE = "key:HUB_URL_SERVICE";
    private static final String MARKET = "key:market_name";
    private static final String CURRENCY = "key:CURRENCY";
    private static final String IMAGE_VIEW_TYPE = "key:IMAGE_VIEW_TYPE";
    private static final String ACCESS_TOKEN = "key:access_token";
    private static final String X_JWT_TOKEN = "key:x_jwt_token";
    private static final String ACCESS_TOKEN_DATE = "key:access_token_date";
    /**
     * Always accessed through cypherSetAndApply and getCypherString, never plain getString or
     * setAndApply. Both sides must keep using the same pair.
     */
    private static final String BASICAUTH = "key:ENCRYPTED_BASIC_AUTH";
    private static final String SITE_CONFIG = "key:site_config";
    private static final String FETCH_OFFERS_DATE = "key:fetch_offers_date";
    private static final String APP_CONFIG = "key:app_config";
    private static final String LOCAL_CONFIG = "key:local_config";
    private static final String WORDING_CONFIG = "key:wording_config";
    private static final String WORDING_UPDATE_DATE = "key:WORDING_update_date";
    private static final String FIRST_TIME = "key:first_time_launch";
    private static final String CONFIG_DATE = "key:date_config";
    private static final String MYOFFERS_CONFIGS = "key:myoffers_configs";
    private static final String PREFERRED_BRAND = "key:preferred_brand";

    /**
     * Holds an int written by setOffersCount and read back unchanged; there is no parsing or
     * validation.
     */
    private static final String OFFERS_COUNT = "key:offers_count";
    /**
     * Holds a JSON array produced by Gson from setOffersIds, not a separated string.
     */
    private static final String OFFERS_IDS = "key:offers_ids";
    /**
     * Comma joining the reinsurance suffixes and the revealed locked card ids; brand lists use a
     * pipe instead. An id containing a comma would come back as two ids after the split on read.
     */
    private static final String SEPARATOR = ",";

    private static final String LAST_KNOWN_LOCATION = "key:last_known_location";
    private static final String NETWORK_CONFIG_NAME = "key:network_config_name";
    private static final String TORRAREL_REDIRECTION_BASE_URL = "key:TORRAREL_REDIRECTION_BASE_URL";
    /**
     * The brand-id keys here hold pipe-separated ids, e.g. "abc|def". Their getters split on the
     * escaped pipe, because a bare "|" is a regex alternation and String.split would then split
     * between every character.
     */
    private static final String NO_FLAG_SPECIAL_BRANDS_IDS = "key:BRANDS_NO_FLAG";
    private static final String NO_PLP_TITLE_SPECIAL_BRANDS_IDS = "key:BRANDS_ALT_DISPLAY";
    private static final String NO_RATING_SPECIAL_BRANDS_IDS = "key:BRANDS_NO_RATING";
    private static final String WHITE_BACKGROUNDS_SPECIAL_BRANDS_IDS = "key:BRANDS_WITH_WHITE_CROSS_SELL_BG";
    private static final String PROHIBITED_BRANDS_RECOMMENDATIONS = "key:PROHIBITED_BRANDS_RECOMMENDATIONS";
    private static final String KEY_REINSURANCE_SUFFIXES = "key:REINSURANCE_ID_SUFFIXES";
    private static final String NOTIFY_ME_TOKEN = "key:NOTIFY_ME_TOKEN";
    private static final String WELCOME_TRACK_TOKEN = "key:WELCOME_TRACK_TOKEN";
    private static final String PERMANENT_CREDIT_CARD_BIN = "key:PERMANENT_CREDIT_CARD_INFO";

    private static final String CUSTOMER_ID = "key:customer_id";
    private static final String IS_NOTIFY_ME_ACTIVATED = "key:IS_NOTIFY_ME_ACTIVATED";
    private static final String USER = "key:user";
    private static final String BRANDS_NO_WISH_LIST = "key:brands_no_wish_list";
    private static final String WELCOME_CARD_LAST_SHOW_DATE = "key:welcome_card_last_show_date";
    /**
     * Comma-separated list of card ids, maintained by addRevealedLockedCardId with each id kept at
     * most once.
     */
    private static final String REVEALED_LOCKED_CARD_IDS = "key:revealed_locked_card_ids";

    private static final String MY_FAVORITE_STORE_ID = "key:my_favorite_store_id";
    private static final String MY_FAVORITE_STORE_NAME = "key:my_favorite_store_name";
    private static final String SEARCH_HISTORY = "key:search_history";

    private static final String BASKET_PROMOTION_ID = "key:basket_promotion_id";
    private static final String BASKET_PROMOTION_DETAILS = "key:basket_promotion_details";
    private static final String BASKET_PROMOTION_LEGALS = "key:basket_promotion_legals";
    private static final String BASKET_PROMOTION_NAME = "key:basket_promotion_name";
    private static final String BRANDS_NO_DISCOUNT_LIST = "key:brands_no_discount_list";
    private static final String BRANDS_NO_CROSSED_PRICE_LIST = "key:brands_no_crossed_price_list";
    /**
     * JSON object mapping a basket payment instrument id to a customer payment instrument id. When
     * the card was not saved, the basket id maps to itself.
     */
    private static final String CREDIT_CARDS_MAPPING = "key:CREDIT_CARDS_MAPPING";
    /**
     * JSON list of TemporaryCreditCardData, stored only through the cypher helpers.
     */
    private static final String ENCRYPTED_CREDIT_CARD_DATA = "key:ENCRYPTED_CREDIT_CARD_DATA";
    private static final String ENABLE_EXPRESS_CHECKOUT = "key:enable_express_checkout";

    private static final String KEY_GEOLOCATION_PERMISSION_STATUS = "key:geolocation_permission_status";
    private static final String ENABLE_T2S_RECOMMENDATIONS = "key:enable_t2s_recommendations";
    private static final String T2S_PIDS_LIST = "key:t2s_pids_list";
    private static final String OCAPI_DSP2_ENABLED_APP_CONFIG = "key:ocapi_dsp2_enabled_a_config";
    private static final String BAZAR_VOICE_DYNAMIC_PASSKEY = "key:bazar_voice_dynamic_passkey";
    private static final String BAZAR_VOICE_DYNAMIC_BASE_URL = "key:bazar_voice_dynamic_base_url";
    private static final String DSP_PARES_TERM_URL = "key:pares_term_url";
    private static final String DSP_PARES_TERM_URL_SUCCESS = "key:pares_term_url_success";
    private static final String LAST_SUCCESSFUL_AUTH_USER_EMAIL = "key:last_successful_auth_user_email";
    private static final String USER_ONLINE_ORDERS_NUMBER = "key:user_online_orders_number";
    private static final String USER_IN_STORE_ORDERS_NUMBER = "key:user_in_store_orders_number";
    private static final String USER_LAST_ORDER_DATE = "key:user_last_order_date";
    private static final String USER_VISITOR_FREQUENCY = "key:user_visitor_frequency";
    private static final String USER_LOGGED_IN = "key:user_logged_in";
    private static final String USER_ONGOING_ORDER = "key:user_ongoing_order";
    private static final String USER_RANKING = "key:user_ranking";
    private static final String DISPLAY_INSPIRATION_AS_WEBVIEW = "key:display_inspiration_as_webview";
    private static final String USER_WISHLIST_TYPE = "key:user_wishlist_type";
    private static final String ENGRAVING_CONFIGS = "key:engraving_configs";
    private static final String IS_BOOXIE_ACTIVATED = "key:IS_BOOXIE_ACTIVATED";
    private static final String IS_APPOINTMENT_DISPLAYED = "key:IS_APPOINTMENT_DISPLAYED";

    private static final String CONTACT_ADDRESS_ID = "key:CONTACT_ADDRESS_ID";
    private static final String DHL_PATH = "key:DHL-PATH";
    private static final String DHL_BASIC_AUTHORIZATION = "key:DHL-Basic-Authorization";
    private static final String NO_BASKET_RECOMMENDATION = "key:BRANDS_NO_FLAG";
    /**
     * Read once by this field initializer, which runs after super(context) when the instance is
     * built. setNoPlpTitleSpecialBrandsIds writes the key but leaves this field unchanged, so the
     * same instance keeps the value it was built with.
     */
    private final String noPlpTitleSpecialBrands = getString(NO_PLP_TITLE_SPECIAL_BRANDS_IDS);
    private static final String IS_GEOLOC_DISABLED = "key:IS_GEOLOC_DISABLED";
    private static final String ALLOW_MULTIPLE_COUPON_ON_ORDER = "key:ALLOW_MULTIPLE_COUPON_ON_ORDER";
    private static final String USER_SESSION_COUNT = "key:USER_SESSION_COUNT";
    private static final String ENGRAVING_SKU = "key:engraving_sku";
    private static final String ACCEPT_ALL_CONSENT = "key:acceptAllConsent";
    private static final String BATCH_COOKIES = "key:batchCookies";
    private static final String FIREBASE_ANALYTICS_COOKIES = "key:firebaseAnalyticsCookies";
    private static final String APPSFLYER_COOKIES = "key:appsflyerCookies";
    private static final String LAST_STORE_SELECTED_ID_FOR_CLICK_AND_COLLECT = "key:lastStoreSelectedIdForClickAndCollect";
    private static final String LAST_STORE_SELECTED_NAME_FOR_CLICK_AND_COLLECT = "key:lastStoreSelectedNameForClickAndCollect";
    private static final String ENABLE_NEW_SUBSCRIPTION_JOURNEY = "key:enableNewSubscriptionJourney";
    private static final String CAN_ACTIVATE_LOYALTY = "key:CAN_ACTIVATE_LOYALTY";
    private static final String STRIKE_PROMOTION_ENABLED = "key:STRIKE_PROMOTION_ENABLED";
    private static final String USER_LOYALTY_WAITING = "key:user_loyalty_waiting";
    private static final String OMNIBUS_SPECIAL_BRANDS = "key:OMNIBUS_SPECIAL_BRANDS";
    private static final String OMNIBUS_PREMIUM_BRANDS = "key:OMNIBUS_PREMIUM_BRANDS";
    private static final String OMNIBUS_PRIOR_PRICE_ENABLED = "key:OMNIBUS_PRIOR_PRICE_ENABLED";

    /**
     * Bumping this number makes the next dumpSharedPreferencesIfRequired call clear every stored
     * value once, then record the new number.
     */
    private static final int currentSharedPrefVersion = 2;
    /**
     * One Gson instance with default settings, shared by every JSON getter and setter here. Marked
     * transient so Java serialization of this object skips it.
     */
    private final transient Gson gson = new Gson();

    public Aoc2SharedPreferences(final Context context) {
        super(context);
    }

    /**
     * Static, unlike its setter, so it can be read without an instance.
     */
    public static Date getFetchOffersDate() {
        return getDate(FETCH_OFFERS_DATE);
    }

    public void setFetchOffersDate(Date date) {
        setAndApply(FETCH_OFFERS_DATE, date);
    }

    /**
     * Must run after clear(), otherwise the version just written would be erased with everything
     * else.
     */
    private static void updateSharedPrefVersion() {
        setAndApply(SHARED_PREF_VERSION_KEY, currentSharedPrefVersion);
    }

    /**
     * A stored version of 0 or 1 is below 2, so the store is cleared and 2 is written; a stored 2
     * returns at once. The check "== 0" already falls within "< currentSharedPrefVersion" while
     * that constant is positive.
     */
    public static void dumpSharedPreferencesIfRequired() {
        if (!(getInt(SHARED_PREF_VERSION_KEY) == 0 ||
                getInt(SHARED_PREF_VERSION_KEY) < currentSharedPrefVersion)) {
            return;
        }
        clear();
        updateSharedPrefVersion();
    }

    public int getOffersCount() {
        return getInt(OFFERS_COUNT);
    }

    public void setOffersCount(int offersCount) {
        setAndApply(OFFERS_COUNT, offersCount);
    }

    public String getNetworkConfigName() {
        return getString(NETWORK_CONFIG_NAME);
    }

    public void setNetworkConfigName(final String networkConfigName) {
        setAndApply(NETWORK_CONFIG_NAME, networkConfigName);
    }

    public String getMarket() {
        return getString(MARKET);
    }

    public void setMarket(final String market) {
        setAndApply(MARKET, market);
    }

    public String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public void setAccessToken(final String token) {
        setAndApply(ACCESS_TOKEN, token);
    }

    public String getXJwtToken() {
        return getString(X_JWT_TOKEN);
    }

    public void setJwtToken(final String token) {
        setAndApply(X_JWT_TOKEN, token);
    }

    public Date getAccessTokenDate() {
        return getDate(ACCESS_TOKEN_DATE);
    }

    public void setAccessTokenDate(final Date date) {
        setAndApply(ACCESS_TOKEN_DATE, date);
    }

    public String getCustomerId() {
        return getString(CUSTOMER_ID);
    }

    public void setCustomerId(final String customerId) {
        setAndApply(CUSTOMER_ID, customerId);
    }

    /**
     * Compares the stored string with "true" exactly, so "TRUE", an absent key or any other text
     * all give false. The returned Boolean is never null.
     */
    public Boolean isNotifyMeActivated() {
        return "true".equals(getString(IS_NOTIFY_ME_ACTIVATED));
    }

    public String getNotifyMeToken() {
        return getCypherString(NOTIFY_ME_TOKEN);
    }

    public void setNotifyMeToken(String token) {
        cypherSetAndApply(NOTIFY_ME_TOKEN, token);
    }

    /**
     * Despite the parameter name, the value stored here is the flag string that
     * isNotifyMeActivated compares against "true".
     */
    public void setIsNotifyMeActivated(String token) {
        setAndApply(IS_NOTIFY_ME_ACTIVATED, token);
    }

    public String getWelcomeTrackToken() {
        return getCypherString(WELCOME_TRACK_TOKEN);
    }

    public void setWelcomeTrackToken(String token) {
        cypherSetAndApply(WELCOME_TRACK_TOKEN, token);
    }

    public String getBasicAuth() {
        return getCypherString(BASICAUTH);
    }

    public void setBasicAuth(String token) {
        cypherSetAndApply(BASICAUTH, token);
    }

    /**
     * Gson returns null for a null JSON string, so an absent key gives null rather than an empty
     * map. The TypeToken subclass keeps the generic HashMap type that a plain class literal would
     * erase.
     */
    public Map<String, Object> getSiteConfig() {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return gson.fromJson(getString(SITE_CONFIG), type);
    }

    public void setSiteConfig(final Map<String, Object> siteConfig) {
        setAndApply(SITE_CONFIG, gson.toJson(siteConfig));
    }

    /**
     * Returns null when nothing was stored, because Gson maps null JSON text to null. The same
     * holds for getLocalConfig and getWordingConfig.
     */
    public AppConfigResponse getAppConfig() {
        return gson.fromJson(getString(APP_CONFIG), AppConfigResponse.class);
    }

    public void setAppConfig(final AppConfigResponse appConfig) {
        setAndApply(APP_CONFIG, gson.toJson(appConfig));
    }

    public LocalConfigResponse getLocalConfig() {
        return gson.fromJson(getString(LOCAL_CONFIG), LocalConfigResponse.class);
    }

    public void setLocalConfig(final LocalConfigResponse localConfig) {
        setAndApply(LOCAL_CONFIG, gson.toJson(localConfig));
    }

    public WordingConfigResponse getWordingConfig() {
        return gson.fromJson(getString(WORDING_CONFIG), WordingConfigResponse.class);
    }

    public void setWordingConfig(final WordingConfigResponse localConfig) {
        setAndApply(WORDING_CONFIG, gson.toJson(localConfig));
    }

    public void setFirstTimeLaunch(final boolean isFirstTime) {
        setAndApply(FIRST_TIME, isFirstTime);
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return getBoolean(FIRST_TIME, true);
    }

    /**
     * Formats as twelve digits, year, month, day, then hour and minute on a 24-hour clock, in the
     * device's default time zone. Locale.US keeps the digits ASCII on any device locale. Returns
     * null when no date is stored.
     */
    public String getConfigDate() {
        Date date = getDate(CONFIG_DATE);
        if (date != null) {
            return new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(date);
        }
        return null;
    }

    public void setConfigDate(Date date) {
        setAndApply(CONFIG_DATE, date);
    }

    /**
     * Checks only for presence; a stored JSON "null" or an empty string still counts as existing.
     */
    public boolean isWordingConfigExists() {
        return getString(WORDING_CONFIG) != null;
    }

    public LatLng getLastKnownLocation() {
        return getLocation(LAST_KNOWN_LOCATION);
    }

    public void setLastKnownLocation(LatLng latLng) {
        setAndApply(LAST_KNOWN_LOCATION, latLng);
    }

    /**
     * Splitting "abc|def" gives ["abc", "def"]. Arrays.asList returns a fixed-size list, so
     * callers cannot add to or remove from it. Returns null rather than an empty list when nothing
     * is stored.
     */
    public List<String> getNoFlagSpecialBrandsIds() {
        String noFlagIds = getString(NO_FLAG_SPECIAL_BRANDS_IDS);
        if (CollectionUtils.isNotEmpty(noFlagIds)) {
            return Arrays.asList(noFlagIds.split("\\|"));
        }
        return null;
    }

    /**
     * Calls toLowerCase on the argument directly, so it must not be null. Locale.US keeps the
     * lowercasing independent of the device language.
     */
    public void setNoFlagSpecialBrandsIds(final String noFlagIds) {
        setAndApply(NO_FLAG_SPECIAL_BRANDS_IDS, noFlagIds.toLowerCase(Locale.US));
    }

    public String getTorrarelRedirectionBaseUrl() {
        return getString(TORRAREL_REDIRECTION_BASE_URL);

    }

    public void setTorrarelRedirectionBaseUrl(String url) {
        setAndApply(TORRAREL_REDIRECTION_BASE_URL, url);
    }

    /**
     * Checks whether id occurs anywhere inside the raw stored text, without splitting on pipes or
     * lowercasing. It uses the value captured when this instance was built, not the current stored
     * one.
     */
    public boolean isSpecialBrand(String id) {
        if (noPlpTitleSpecialBrands != null && id != null) {
            return noPlpTitleSpecialBrands.contains(id);
        }
        return false;
    }

    public List<String> getNoRatingSpecialBrandsIds() {
        String noRatingIds = getString(NO_RATING_SPECIAL_BRANDS_IDS);
        if (StringUtils.isFilled(noRatingIds)) {
            return Arrays.asList(noRatingIds.split("\\|"));
        }
        return null;
    }

    /**
     * An empty or null argument removes the key, so the getter then returns null instead of a list
     * holding one empty string.
     */
    public void setNoRatingSpecialBrandsIds(final String noRatingIds) {
        if (StringUtils.isFilled(noRatingIds)) {
            setAndApply(NO_RATING_SPECIAL_BRANDS_IDS, noRatingIds.toLowerCase(Locale.US));
        } else {
            clearAndApply(NO_RATING_SPECIAL_BRANDS_IDS);
        }
    }

    public String getCurrency() {
        return this.getString(CURRENCY);
    }

    public void setCurrency(final String currency) {
        setAndApply(CURRENCY, currency);
    }

    /**
     * Lowercases with the device default locale, because setNoPlpTitleSpecialBrandsIds stores the
     * text as given. The other brand setters lowercase with Locale.US when writing instead.
     */
    public String[] getNoPlpTitleSpecialBrandsIds() {

        if (StringUtils.isFilled(noPlpTitleSpecialBrands)) {
            return noPlpTitleSpecialBrands.toLowerCase().split("\\|");
        }
        return null;
    }

    public void setNoPlpTitleSpecialBrandsIds(final String noPlpTitleIds) {
        setAndApply(NO_PLP_TITLE_SPECIAL_BRANDS_IDS, noPlpTitleIds);
    }

    public List<String> getWhiteBackgroundsSpecialBrandsIds() {
        String noFlagIds = getString(WHITE_BACKGROUNDS_SPECIAL_BRANDS_IDS);
        if (StringUtils.isFilled(noFlagIds)) {
            return Arrays.asList(noFlagIds.split("\\|"));
        }
        return null;
    }

    /**
     * Only null clears the key; an empty string is stored as is. The getter treats an unfilled
     * stored value as absent and returns null.
     */
    public void setWhiteBackgroundsSpecialBrandsIds(final String whiteBackgroundIds) {
        if (whiteBackgroundIds != null) {
            setAndApply(WHITE_BACKGROUNDS_SPECIAL_BRANDS_IDS, whiteBackgroundIds.toLowerCase(Locale.US));
        } else {
            clearAndApply(WHITE_BACKGROUNDS_SPECIAL_BRANDS_IDS);
        }
    }

    public String getHubUrlBase() {
        return getString(HUB_URL_BASE);
    }

    public void setHubUrlBase(String hubUrl) {
        setAndApply(HUB_URL_BASE, hubUrl);
    }

    public String getHubUrlService() {
        return getString(HUB_URL_SERVICE);
    }

    public void setHubUrlService(String hubUrl) {
        setAndApply(HUB_URL_SERVICE, hubUrl);
    }

    /**
     * Tests only for null, so an empty stored string yields a one-element list holding "", because
     * "".split(",") returns [""]. That is what the setter stores for an empty list.
     */
    public List<String> getReinsuranceIdsSuffixes() {
        String suffixes = getString(KEY_REINSURANCE_SUFFIXES);
        if (suffixes != null) {
            return Arrays.asList(suffixes.split(SEPARATOR));
        }
        return null;
    }

    /**
     * Joins with commas and puts no separator before the first element: ["a", "b", "c"] becomes
     * "a,b,c". A null list throws on size(). An empty list stores "" rather than clearing the key.
     */
    public void setReinsuranceIdsSuffixes(List<String> reinsuranceIds) {
        StringBuilder sb = new StringBuilder();
        int length = reinsuranceIds.size();
        if (length > 0) {
            sb.append(reinsuranceIds.get(0));
        }
        for (int i = 1; i < length; i++) {
            sb.append(SEPARATOR);
            sb.append(reinsuranceIds.get(i));
        }
        setAndApply(KEY_REINSURANCE_SUFFIXES, sb.toString());
    }

    public String getMyFavoriteStoreId() {
        return getString(MY_FAVORITE_STORE_ID);
    }

    public void setMyFavoriteStore(String myFavoriteStoreId) {
        setAndApply(MY_FAVORITE_STORE_ID, myFavoriteStoreId);
    }

    public String getMyFavoriteStoreName() {
        return getString(MY_FAVORITE_STORE_NAME);
    }

    public void setMyFavoriteStoreName(String myFavoriteStoreName) {
        setAndApply(MY_FAVORITE_STORE_NAME, myFavoriteStoreName);
    }

    public String getSearchHistory() {
        return getString(SEARCH_HISTORY);
    }

    public void setSearchHistory(String search) {
        setAndApply(SEARCH_HISTORY, search);
    }

    /**
     * Tests only for null here, while the setter clears the key for unfilled input. A stored value
     * therefore always has content.
     */
    public List<String> getBrandsNoWishList() {
        String noWishList = getString(BRANDS_NO_WISH_LIST);
        return null != noWishList ? Arrays.asList(noWishList.split("\\|")) : null;
    }

    /**
     * trim removes whitespace only at the two ends, so spaces around inner pipes survive and
     * become part of the split ids.
     */
    public void setBrandsNoWishList(String noWishList) {
        if (StringUtils.isFilled(noWishList)) {
            setAndApply(BRANDS_NO_WISH_LIST, noWishList.trim().toLowerCase(Locale.US));
        } else {
            clearAndApply(BRANDS_NO_WISH_LIST);
        }
    }

    /**
     * Returns null when no user is stored, since Gson maps null JSON text to null.
     */
    public User getAuthenticatedUser() {
        String userJson = getString(USER);
        return gson.fromJson(userJson, User.class);
    }

    public void setAuthenticatedUser(final User authenticatedUser) {
        // A fresh Gson with default settings serializes the same way as the shared field, so
        // getAuthenticatedUser reads back what is written here.
        setAndApply(USER, new Gson().toJson(authenticatedUser));
    }

    /**
     * Removes the user, the customer id, the login flag and the order data. The access token, the
     * JWT token and the token date are left in place; clearAccessTokenDate removes the date
     * separately.
     */
    public void clearAuthenticatedUser() {
        clearAndApply(USER);
        clearAndApply(CUSTOMER_ID);
        clearAndApply(USER_LOGGED_IN);
        clearAndApply(USER_ONLINE_ORDERS_NUMBER);
        clearAndApply(USER_IN_STORE_ORDERS_NUMBER);
        clearAndApply(USER_LAST_ORDER_DATE);
        clearAndApply(USER_ONGOING_ORDER);
    }

    public void clearAccessTokenDate() {
        clearAndApply(ACCESS_TOKEN_DATE);
    }

    /**
     * Stamps the current time from NowUtils, the same clock getWelcomeCardLastShowDateSinceDays
     * compares against.
     */
    public void setWelcomeCardLastShowDate() {
        setAndApply(WELCOME_CARD_LAST_SHOW_DATE, NowUtils.getNow());
    }

    public String getT2sRanking() {
        return getString(USER_RANKING);
    }

    public void setT2sRanking(String userRanking) {
        setAndApply(USER_RANKING, userRanking);
    }

    /**
     * Returns 0 when the card was never shown, the same result as showing it today. The day
     * difference comes from DateUtils with now as the first argument.
     */
    public int getWelcomeCardLastShowDateSinceDays() {
        Date lastShowDate = getDate(WELCOME_CARD_LAST_SHOW_DATE);
        return lastShowDate != null ? DateUtils.getDifferenceBetweenTwoDatesInDays(NowUtils.getNow(), lastShowDate) : 0;
    }

    /**
     * Remembers the given card id locally as already revealed.
     */
    public void addRevealedLockedCardId(String id) {
        // Does nothing for a null id. When "a,b" is stored, adding "c" writes "a,b,c", and adding
        // "b" rewrites "a,b" unchanged. The list is rebuilt into an ArrayList because the
        // Arrays.asList view cannot grow.
        List<String> lockedCard = null;
        if (null != id) {
            String lockedCards = getString(REVEALED_LOCKED_CARD_IDS);
            if (StringUtils.isFilled(lockedCards)) {
                lockedCard = new ArrayList<>(Arrays.asList(lockedCards.split(SEPARATOR)));
                if (!lockedCard.contains(id)) {
                    lockedCard.add(id);
                }
            } else {
                lockedCard = new ArrayList<>();
                lockedCard.add(id);
            }
            setAndApply(REVEALED_LOCKED_CARD_IDS, StringUtils.listToString(lockedCard, SEPARATOR, null, null));
        }
    }

    /**
     * Matches whole comma-separated elements after the split, so "1" does not match a stored "12".
     */
    public boolean isRevealedLockedCard(String id) {
        if (null != id) {
            String revealedLockedCardIds = getString(REVEALED_LOCKED_CARD_IDS);
            if (StringUtils.isFilled(revealedLockedCardIds)) {
                List<String> lockedCard = Arrays.asList(revealedLockedCardIds.split(SEPARATOR));
                return lockedCard.contains(id);
            }
        }
        return false;
    }

    public void clearRevealedLockedCardIds() {
        clearAndApply(REVEALED_LOCKED_CARD_IDS);
    }

    public String getImageViewType() {
        return getString(IMAGE_VIEW_TYPE);
    }

    public void setImageViewType(String imageViewType) {
        setAndApply(IMAGE_VIEW_TYPE, imageViewType);
    }

    // basket promotion

    public String getBasketPromotionId() {
        return getString(BASKET_PROMOTION_ID);
    }

    public void setBasketPromotionId(String cPromotionId) {
        setAndApply(BASKET_PROMOTION_ID, cPromotionId);
    }

    public String getBasketPromotionLegals() {
        return getString(BASKET_PROMOTION_LEGALS);
    }

    public void setBasketPromotionLegals(String cPromotionLegals) {
        setAndApply(BASKET_PROMOTION_LEGALS, cPromotionLegals);
    }

    public String getBasketPromotionName() {
        return getString(BASKET_PROMOTION_NAME);
    }

    public void setBasketPromotionName(String cPromotionName) {
        setAndApply(BASKET_PROMOTION_NAME, cPromotionName);
    }

    public String getBasketPromotionDetails() {
        return getString(BASKET_PROMOTION_DETAILS);
    }

    public void setBasketPromotionDetails(String cPromotionDetails) {
        setAndApply(BASKET_PROMOTION_DETAILS, cPromotionDetails);
    }

    /**
     * Clears the id, details and legals keys; the promotion name key is left as stored.
     */
    public void cleanPromotionData() {
        clearAndApply(BASKET_PROMOTION_ID);
        clearAndApply(BASKET_PROMOTION_DETAILS);
        clearAndApply(BASKET_PROMOTION_LEGALS);
    }

    // payment instruments mapping

    public Map<String, String> getCreditCardsMapping() {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return gson.fromJson(getString(CREDIT_CARDS_MAPPING), type);
    }

    public void setCreditCardsMapping(Map<String, String> creditCardsMapping) {
        setAndApply(CREDIT_CARDS_MAPPING, gson.toJson(creditCardsMapping));
    }

    /**
     * Starting from {b1: c1}, calling update(b2, c1, true) removes b1 because its value is c1,
     * then stores {b2: c1}. With saveCard false the result is {b2: b2}, while the c1 entry is
     * still removed. Only one matching entry goes; HashMap iteration order decides which one when
     * several share the value.
     */
    public void updatePaymentInstrumentsMapping(String basketPaymentInstrumentId, String customerPaymentInstrumentId, boolean saveCard) {
        Map<String, String> mapping = getCreditCardsMapping();
        // Works on a copy so the parsed map is never modified during iteration, and writes the
        // whole copy back at the end.
        Map<String, String> copiedMap = new HashMap<>();

        if (mapping != null) {
            copiedMap.putAll(mapping);

            // Remove the first entry whose value is customerPaymentInstrumentId
            Iterator<Map.Entry<String, String>> iterator = copiedMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Calls equals on the stored value, so a null value in the mapping would throw
                // here.
                if (entry.getValue().equals(customerPaymentInstrumentId)) {
                    iterator.remove();
                    break;
                }
            }
        }

        if (saveCard) {
            copiedMap.put(basketPaymentInstrumentId, customerPaymentInstrumentId);
        } else {
            copiedMap.put(basketPaymentInstrumentId, basketPaymentInstrumentId);
        }
        this.setCreditCardsMapping(copiedMap);
    }

    /**
     * Writes back only when a matching value was found and removed. Without a match the stored
     * mapping is left untouched.
     */
    public void deletePaymentInstrumentsFromMapping(String customerPaymentInstrumentToDelete) {
        Map<String, String> mapping = getCreditCardsMapping();
        if (mapping != null) {

            Map<String, String> modifiableMap = new HashMap<>(mapping);

            Iterator<Map.Entry<String, String>> iterator = modifiableMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getValue().equals(customerPaymentInstrumentToDelete)) {
                    iterator.remove();
                    setCreditCardsMapping(modifiableMap);
                    break;
                }
            }
        }
    }

    /**
     * Reverse lookup by value using a linear scan. Returns the key of the first match in HashMap
     * order, or null when there is no mapping or no match.
     */
    public String getCreditCardIdInBasketByValue(String customerPaymentInstrumentRemoteId) {
        Map<String, String> mapping = getCreditCardsMapping();
        String basketPaymentInstrumentId = null;
        if (mapping != null) {
            for (Map.Entry<String, String> entry : mapping.entrySet()) {
                if (entry.getValue().equals(customerPaymentInstrumentRemoteId)) {
                    basketPaymentInstrumentId = entry.getKey();
                    break;
                }
            }
        }
        return basketPaymentInstrumentId;
    }

    /**
     * Linear scan by key. For a non-null id it gives the same result as
     * mapping.get(basketPaymentInstrumentId); for a null id it returns null.
     */
    public String getCreditCardIdInCustomerByKey(String basketPaymentInstrumentId) {
        Map<String, String> mapping = getCreditCardsMapping();
        String customerPaymentInstrumentRemoteId = null;
        if (mapping != null) {
            for (Map.Entry<String, String> entry : mapping.entrySet()) {
                if (entry.getKey().equals(basketPaymentInstrumentId)) {
                    customerPaymentInstrumentRemoteId = entry.getValue();
                    break;
                }
            }
        }
        return customerPaymentInstrumentRemoteId;
    }

    /**
     * Decrypts through getCypherString and then parses with Gson. Returns null when nothing is
     * stored.
     */
    public List<TemporaryCreditCardData> getEncryptedCreditCards() {
        Type type = new TypeToken<List<TemporaryCreditCardData>>() {
        }.getType();
        return gson.fromJson(getCypherString(ENCRYPTED_CREDIT_CARD_DATA), type);
    }

    public void setAndEncryptCreditCards(List<TemporaryCreditCardData> encryptedCreditCards) {
        cypherSetAndApply(ENCRYPTED_CREDIT_CARD_DATA, gson.toJson((encryptedCreditCards)));
    }

    /**
     * The copied list shares its card objects with the parsed list. setPaymentInstrumentId changes
     * those objects, and nothing is stored until setAndEncryptCreditCards writes the copy. Every
     * card holding the old id is updated: ids [old, x] become [new, x].
     */
    public void updateEncryptedCreditCardDynamicId(String paymentInstrumentId, String oldPaymentInstrumentId) {
        List<TemporaryCreditCardData> encryptedCreditCards = getEncryptedCreditCards();
        if (encryptedCreditCards != null) {
            List<TemporaryCreditCardData> encryptedCreditCardsCopy = new ArrayList<>(encryptedCreditCards);
            for (TemporaryCreditCardData encryptedTemporaryCard : encryptedCreditCardsCopy) {
                if (Objects.equals(encryptedTemporaryCard.getPaymentInstrumentId(), oldPaymentInstrumentId)) {
                    encryptedTemporaryCard.setPaymentInstrumentId(paymentInstrumentId);
                }
            }
            setAndEncryptCreditCards(encryptedCreditCardsCopy);
        }
    }

    public String getPermanentCreditCardBin() {
        return getString(PERMANENT_CREDIT_CARD_BIN);
    }

    public void setPermanentCreditCardBin(String permanentCreditCardBin) {
        setAndApply(PERMANENT_CREDIT_CARD_BIN, permanentCreditCardBin);
    }

    /**
     * Objects.equals lets a null id match a card whose id is null. Returns the first match in list
     * order, or null.
     */
    public TemporaryCreditCardData getTemporaryCreditCardById(String paymentInstrumentId) {
        List<TemporaryCreditCardData> temporaryCreditCardDataList = getEncryptedCreditCards();
        if (CollectionUtils.isNotEmpty(temporaryCreditCardDataList)) {
            for (TemporaryCreditCardData tempCCData : temporaryCreditCardDataList) {
                if (Objects.equals(tempCCData.getPaymentInstrumentId(), paymentInstrumentId)) {
                    return tempCCData;
                }
            }
        }
        return null;
    }

    /**
     * Reads and decrypts the stored list twice, once for the null test and once for the copy.
     */
    public void deleteIfTemporaryEncryptedCreditCard(String paymentInstrumentId) {
        List<TemporaryCreditCardData> temporaryCardData;
        if (getEncryptedCreditCards() != null) {
            temporaryCardData = new ArrayList<>(getEncryptedCreditCards());
        } else {
            return;
        }
        for (TemporaryCreditCardData temporaryCard : temporaryCardData) {
            if (Objects.equals(temporaryCard.getPaymentInstrumentId(), paymentInstrumentId)) {
                // The break is required, because continuing the for-each loop after remove would
                // throw ConcurrentModificationException. Only the first matching card is removed.
                temporaryCardData.remove(temporaryCard);
                break;
            }
        }
        // Runs even when no card matched, which rewrites the same list.
        this.setAndEncryptCreditCards(temporaryCardData);
    }

    // no discount list
    public List<String> getBrandsNoDiscountList() {
        String noDiscountList = getString(BRANDS_NO_DISCOUNT_LIST);
        return null != noDiscountList ? Arrays.asList(noDiscountList.split("\\|")) : null;
    }

    public void setBrandsNoDiscountList(String noDiscountList) {
        if (StringUtils.isFilled(noDiscountList)) {
            setAndApply(BRANDS_NO_DISCOUNT_LIST, noDiscountList.trim().toLowerCase(Locale.US));
        } else {
            clearAndApply(BRANDS_NO_DISCOUNT_LIST);
        }
    }

    public List<String> getBrandsNoCrossedPriceList() {
        String noCrossedPriceList = getString(BRANDS_NO_CROSSED_PRICE_LIST);
        return null != noCrossedPriceList ? Arrays.asList(noCrossedPriceList.split("\\|")) : null;
    }

    public void setBrandsNoCrossedPriceList(String noCrossedPriceList) {
        if (StringUtils.isFilled(noCrossedPriceList)) {
            setAndApply(BRANDS_NO_CROSSED_PRICE_LIST, noCrossedPriceList.trim().toLowerCase(Locale.US));
        } else {
            clearAndApply(BRANDS_NO_CROSSED_PRICE_LIST);
        }
    }

    public void setIsExpressCheckoutEnabled(boolean isExpressCheckoutEnable) {
        setAndApply(ENABLE_EXPRESS_CHECKOUT, isExpressCheckoutEnable);
    }

    public boolean isExpressCheckoutEnabled() {
        return getBoolean(ENABLE_EXPRESS_CHECKOUT, false);
    }

    /**
     * @return geolocation permission status saved in user preferences.
     */
    public int getGeolocationPermissionStatus() {
        // Returns whatever int was stored; the values carry no constants or validation here.
        return getInt(KEY_GEOLOCATION_PERMISSION_STATUS);
    }

    public void setGeolocationPermissionStatus(int permission) {
        setAndApply(KEY_GEOLOCATION_PERMISSION_STATUS, permission);
    }

    /**
     * Reads the key written by setEnableT2sRecommendations and defaults to false.
     */
    public boolean getEnableT2sTracking() {
        return getBoolean(ENABLE_T2S_RECOMMENDATIONS, false);
    }

    public void setEnableT2sRecommendations(boolean isEnabledT2sTracking) {
        setAndApply(ENABLE_T2S_RECOMMENDATIONS, isEnabledT2sTracking);
    }

    /**
     * Stores the map as JSON text under the T2S_PIDS_LIST key.
     */
    public void setT2sPidsMap(Map<String, String> pidsMap) {
        setAndApply(T2S_PIDS_LIST, gson.toJson(pidsMap));
    }

    /**
     * Stored as given, without the trim and lowercasing the other brand setters apply.
     */
    public void setProhibitedBrandRecommendationsList(final String noBasketRecommendation) {
        setAndApply(PROHIBITED_BRANDS_RECOMMENDATIONS, noBasketRecommendation);
    }

    public List<String> getProhibitedBrandsRecommendationsList() {
        String noBasketRecommendations = getString(PROHIBITED_BRANDS_RECOMMENDATIONS);
        return null != noBasketRecommendations ? Arrays.asList(noBasketRecommendations.split("\\|")) : null;
    }

    public String getBazarVoiceDynamicPasskey() {
        return getString(BAZAR_VOICE_DYNAMIC_PASSKEY);
    }

    public void setBazarVoiceDynamicPasskey(String securedKey) {
        setAndApply(BAZAR_VOICE_DYNAMIC_PASSKEY, securedKey);
    }

    public String getBazarVoiceDynamicBaseUrl() {
        return getString(BAZAR_VOICE_DYNAMIC_BASE_URL);
    }

    public void setBazarVoiceDynamicBaseUrl(String baseUrl) {
        setAndApply(BAZAR_VOICE_DYNAMIC_BASE_URL, baseUrl);
    }

    public void setIsOcapiDsp2EnabledInAppConfig(boolean isOcapiDsp2Enable) {
        setAndApply(OCAPI_DSP2_ENABLED_APP_CONFIG, isOcapiDsp2Enable);
    }

    public String getDspParesTermUrl() {
        String url = getString(DSP_PARES_TERM_URL);
        // Falls back to a fixed URL literal only when the key is absent. A stored empty string is
        // returned as is.
        return url == null ? "https://payment-test.example/oneDotOhRequest" : url;
    }

    public void setDspParesTermUrl(String url) {
        setAndApply(DSP_PARES_TERM_URL, url);
    }

    public boolean getShouldDisplayInspirationAsWebView() {
        return getBoolean(DISPLAY_INSPIRATION_AS_WEBVIEW, false);
    }

    public void setShouldDisplayInspirationAsWebView(boolean shouldDisplayInspirationAsWebview) {
        setAndApply(DISPLAY_INSPIRATION_AS_WEBVIEW, shouldDisplayInspirationAsWebview);
    }

    public String getDspParesTermUrlSuccess() {
        return getString(DSP_PARES_TERM_URL_SUCCESS);
    }

    public void setDspParesTermUrlSuccess(String url) {
        setAndApply(DSP_PARES_TERM_URL_SUCCESS, url);
    }

    public String getLastSuccessfulAuthUserEmail() {
        return getString(LAST_SUCCESSFUL_AUTH_USER_EMAIL);
    }

    public void setLastSuccessfulAuthUserEmail(String email) {
        setAndApply(LAST_SUCCESSFUL_AUTH_USER_EMAIL, email);
    }

    public boolean isOcapiDsp2EnabledInAppConfig() {
        return this.getBoolean(OCAPI_DSP2_ENABLED_APP_CONFIG, false);
    }

    /**
     * The value under "c_ocapiDsp2Enabled" must be a JSON boolean, which Gson turns into a
     * Boolean. A string or number there would make the cast throw ClassCastException. A missing
     * map or missing key gives false.
     */
    public boolean isOcapiDsp2EnabledInSiteConfig() {
        Map<String, Object> siteConfig = getSiteConfig();
        Boolean isOcapiDsp2EnabledInSiteConfig;

        if (siteConfig != null) {
            isOcapiDsp2EnabledInSiteConfig = (Boolean) siteConfig.get("c_ocapiDsp2Enabled");
            if (isOcapiDsp2EnabledInSiteConfig != null) {
                return isOcapiDsp2EnabledInSiteConfig;
            }
        }
        return false;
    }

    /**
     * The && short-circuits, so the site config is parsed only when the app config flag is true.
     */
    public boolean shouldPerformDsp2Authentication() {
        return isOcapiDsp2EnabledInAppConfig() && isOcapiDsp2EnabledInSiteConfig();

    }

    public int getUserOnlineOrdersNumber() {
        return this.getInt(USER_ONLINE_ORDERS_NUMBER);
    }

    public void setUserOnlineOrdersNumber(int onlineOrders) {
        setAndApply(USER_ONLINE_ORDERS_NUMBER, onlineOrders);
    }

    public int getUserInStoreOrdersNumber() {
        return this.getInt(USER_IN_STORE_ORDERS_NUMBER);
    }

    public void setUserInStoreOrdersNumber(int inStoreOrders) {
        setAndApply(USER_IN_STORE_ORDERS_NUMBER, inStoreOrders);
    }

    public String getUserLastOrderDate() {
        return this.getString(USER_LAST_ORDER_DATE);
    }

    public void setUserLastOrderDate(@Nonnull String date) {
        setAndApply(USER_LAST_ORDER_DATE, date);
    }

    /**
     * Adds one to the stored count, read then written in two steps: a stored 3 becomes 4.
     */
    public void setUserVisitorFrequency() {
        setAndApply(USER_VISITOR_FREQUENCY, getUserVisitorFrequency() + 1);
    }

    public int getUserVisitorFrequency() {
        return this.getInt(USER_VISITOR_FREQUENCY);
    }

    public boolean isUserLoggedIn() {
        return this.getBoolean(USER_LOGGED_IN, false);
    }

    public void setUserLoggedIn(boolean isLoggedIn) {
        setAndApply(USER_LOGGED_IN, isLoggedIn);
    }

    public void setUserOngoingOrder(int value) {
        setAndApply(USER_ONGOING_ORDER, value);
    }

    public int getUserOnGoingOrder() {
        return this.getInt(USER_ONGOING_ORDER);
    }

    public String getUserWishlistType() {
        return this.getString(USER_WISHLIST_TYPE);
    }

    public void setUserWishlistType(String type) {
        setAndApply(USER_WISHLIST_TYPE, type);
    }

    /**
     * Gson parses JSON numbers inside a Map<String, Object> as Double and JSON booleans as
     * Boolean, which is what the checks below rely on.
     */
    public Map<String, Object> getEngravingConfigs() {
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        return gson.fromJson(getString(ENGRAVING_CONFIGS), type);
    }

    public void setEngravingConfigs(Map<String, Object> engravingConfigs) {
        setAndApply(ENGRAVING_CONFIGS, gson.toJson(engravingConfigs));
    }

    /**
     * Parses the stored JSON up to three times. Only a Boolean true passes equals(true); the
     * string "true" does not.
     */
    public boolean isEngravingEnabledInApp() {
        return getEngravingConfigs() != null && getEngravingConfigs().get("engravingEnableApp") != null
                && getEngravingConfigs().get("engravingEnableApp").equals(true);
    }

    private Map<String, Object> getMyOffersConfigs() {
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        return gson.fromJson(getString(MYOFFERS_CONFIGS), type);
    }

    public void setMyOffersConfigs(Map<String, Object> myOffersConfigs) {
        setAndApply(MYOFFERS_CONFIGS, gson.toJson(myOffersConfigs));
    }

    /**
     * Enabled only when "enableOffers" holds a JSON boolean true; any other value or an absent
     * config gives false.
     */
    public boolean isMyOfferEnabled() {
        return getMyOffersConfigs() != null && getMyOffersConfigs().get("enableOffers") != null
                && Objects.equals(getMyOffersConfigs().get("enableOffers"), true);
    }

    private static final String APPLICATION_LOCALE = "key:application_locale";
    private static final String APPLICATION_COUNTRY = "key:application_country";

    public String getApplicationLocale() {
        return getString(APPLICATION_LOCALE);
    }

    /**
     * Writes through setAndCommit rather than setAndApply; setApplicationCountry does the same.
     */
    public void setApplicationLocale(String applicationLocale) {
        setAndCommit(APPLICATION_LOCALE, applicationLocale);
    }

    public String getApplicationCountry() {
        return getString(APPLICATION_COUNTRY);
    }

    public void setApplicationCountry(String applicationCountry) {
        setAndCommit(APPLICATION_COUNTRY, applicationCountry);
    }

    /**
     * Returns the full SKU information of engraving service offer.
     *
     * @return engraving SKU instance.
     */
    public RemoteProductDetailsMainDetails getEngravingSku() {
        // Must use the same custom Gson adapter as setEngravingSku, so that the JSON written by
        // one can be parsed by the other.
        return ProductBrandUtils.getCustomGsonAdapter().fromJson(this.getString(ENGRAVING_SKU),
                RemoteProductDetailsMainDetails.class);
    }

    public void setEngravingSku(RemoteProductDetailsMainDetails remoteProductDetailsMainDetails) {
        setAndApply(ENGRAVING_SKU, ProductBrandUtils.getCustomGsonAdapter().toJson(remoteProductDetailsMainDetails));
    }

    /**
     * Return the engraving SKU ID from configs. Can be null if it is not configured.
     *
     * @return engraving SKU ID
     */
    public String getEngravingSkuId() {
        // A JSON string id is returned unchanged. A JSON number arrives as a Double, so an id of
        // 123 is returned as "123.0".
        if (getEngravingConfigs() != null && getEngravingConfigs().get("engravingSkuId") != null) {
            return String.valueOf(getEngravingConfigs().get("engravingSkuId"));
        }
        return null;
    }

    public void setIsBooxieActivated(boolean isBooxieActivated) {
        setAndApply(IS_BOOXIE_ACTIVATED, isBooxieActivated);
    }

    public boolean isBooxieActivated() {
        return getBoolean(IS_BOOXIE_ACTIVATED, false);
    }

    public void setIsAppointmentDisplayed(boolean isActivated) {
        setAndApply(IS_APPOINTMENT_DISPLAYED, isActivated);
    }

    public boolean isAppointmentDisplayed() {
        return getBoolean(IS_APPOINTMENT_DISPLAYED, false);
    }

    /**
     * Parses into a raw List with Gson defaults, so a stored [1, 2] comes back as [1.0, 2.0]
     * Doubles, not Integers.
     */
    public List getOffersIds() {
        return gson.fromJson(this.getString(OFFERS_IDS), List.class);
    }

    public void setOffersIds(ArrayList offersId) {
        setAndApply(OFFERS_IDS, gson.toJson(offersId));
    }

    public String getDefaultContactAddressId() {
        return getString(CONTACT_ADDRESS_ID);
    }

    public void setDefaultContactAddressId(String defaultContactAddressId) {
        setAndApply(CONTACT_ADDRESS_ID, defaultContactAddressId);
    }

    public String getDhlPath() {
        return getString(DHL_PATH);
    }

    public void setDhlPath(String dhlPath) {
        setAndApply(DHL_PATH, dhlPath);
    }

    public String getDhlBasicAuthorization() {
        return getString(DHL_BASIC_AUTHORIZATION);
    }

    public void setDhlBasicAuthorization(String dhlBasicAuthorization) {
        setAndApply(DHL_BASIC_AUTHORIZATION, dhlBasicAuthorization);
    }

    /**
     * The argument is stored as given under the disabled key, so passing true makes
     * isGeolocDisabled return true.
     */
    public void setIsGeolocDisabled(boolean isGeolocEnabled) {
        setAndApply(IS_GEOLOC_DISABLED, isGeolocEnabled);
    }

    public boolean isGeolocDisabled() {
        return getBoolean(IS_GEOLOC_DISABLED, false);
    }

    public String getPreferredBrand() {
        return getString(PREFERRED_BRAND);
    }

    public void setPreferredBrand(String brandId) {
        setAndApply(PREFERRED_BRAND, brandId);
    }

    public void setIsAllowMultipleCouponOnOrder(boolean isAllowMultipleCouponOnOrder) {
        setAndApply(ALLOW_MULTIPLE_COUPON_ON_ORDER, isAllowMultipleCouponOnOrder);
    }

    public boolean isAllowMultipleCouponOnOrder() {
        return getBoolean(ALLOW_MULTIPLE_COUPON_ON_ORDER, false);
    }

    public int getUserSessionCount() {
        return getInt(USER_SESSION_COUNT);
    }

    /**
     * Read-then-write increment: a stored 5 becomes 6.
     */
    public void updateUSerSessionCount() {
        setAndApply(USER_SESSION_COUNT, getUserSessionCount() + 1);
    }

    /**
     * Writes the accept-all flag and then copies the same value into each of the three per-service
     * cookie flags, each through its own setAndApply call.
     */
    public void setAcceptAllConsent(boolean isAllConsentAccepted) {
        setAndApply(ACCEPT_ALL_CONSENT, isAllConsentAccepted);
        setFirebaseAnalyticsCookies(isAllConsentAccepted);
        setAppsFlyerCookies(isAllConsentAccepted);
        setBatchCookies(isAllConsentAccepted);
    }

    public boolean getBatchCookies() {
        return getBoolean(BATCH_COOKIES, false);
    }

    public void setBatchCookies(boolean isBatchConsentAccepted) {
        setAndApply(BATCH_COOKIES, isBatchConsentAccepted);
    }

    public boolean getFirebaseAnalyticsCookies() {
        return getBoolean(FIREBASE_ANALYTICS_COOKIES, false);
    }

    public void setFirebaseAnalyticsCookies(boolean isFirebaseConsentAccepted) {
        setAndApply(FIREBASE_ANALYTICS_COOKIES, isFirebaseConsentAccepted);
    }

    public void setAppsFlyerCookies(boolean isAppsFlyerAccepted) {
        setAndApply(APPSFLYER_COOKIES, isAppsFlyerAccepted);
    }

    public void setLastSelectedStoreIdForClickAndCollect(String lastStoreSelectedId) {
        setAndApply(LAST_STORE_SELECTED_ID_FOR_CLICK_AND_COLLECT, lastStoreSelectedId);
    }
    public void setLastSelectedStoreNameForClickAndCollect(String lastStoreSelectedName) {
        setAndApply(LAST_STORE_SELECTED_NAME_FOR_CLICK_AND_COLLECT, lastStoreSelectedName);
    }

    public String getLastStoreSelectedIdForClickAndCollect() {
        return getString(LAST_STORE_SELECTED_ID_FOR_CLICK_AND_COLLECT);
    }

    public boolean isEnableNewSubscriptionJourney() {
        return getBoolean(ENABLE_NEW_SUBSCRIPTION_JOURNEY, false);
    }

    public void setEnableNewSubscriptionJourney(boolean subscriptionFlag) {
        setAndApply(ENABLE_NEW_SUBSCRIPTION_JOURNEY, subscriptionFlag);
    }

    public void setCanActivateLoyalty(boolean canActivateLoyalty) {
        setAndApply(CAN_ACTIVATE_LOYALTY, canActivateLoyalty);
    }

    public boolean canActivateLoyalty() {
        return getBoolean(CAN_ACTIVATE_LOYALTY, false);
    }

    public boolean isStrikePromotionEnabled() {
        return getBoolean(STRIKE_PROMOTION_ENABLED, false);
    }

    public void setStrikePromotionEnabled(boolean strikePromoEnabled) {
        setAndApply(STRIKE_PROMOTION_ENABLED, strikePromoEnabled);
    }

    public boolean isUserLoyaltyWaiting() {
        return getBoolean(USER_LOYALTY_WAITING, false);
    }

    public void setUserLoyaltyWaiting(boolean isUserLoyaltyWaiting) {
        setAndApply(USER_LOYALTY_WAITING, isUserLoyaltyWaiting);
    }

    /**
     * Returned as the raw stored string, without splitting or lowercasing; the premium brands key
     * works the same way.
     */
    public String getOmnibusSpecialBrands() {
        return getString(OMNIBUS_SPECIAL_BRANDS);
    }

    public void setOmnibusSpecialBrands(String value) {
        setAndApply(OMNIBUS_SPECIAL_BRANDS, value);
    }

    public String getOmnibusPremiumBrands() {
        return getString(OMNIBUS_PREMIUM_BRANDS);
    }

    public void setOmnibusPremiumBrands(String value) {
        setAndApply(OMNIBUS_PREMIUM_BRANDS, value);
    }

    public boolean getIsPriorPriceEnabled() {
        return getBoolean(OMNIBUS_PRIOR_PRICE_ENABLED, false);
    }

    public void setIsPriorPriceEnabled(boolean isPriorPriceEnable) {
        setAndApply(OMNIBUS_PRIOR_PRICE_ENABLED, isPriorPriceEnable);
    }
}
