/*
 * Tracks the selected market, sub-market and network environment, and restores them from
 * preferences at construction. Market and sub-market are static, so the last constructor or
 * setData call decides them for every static is*Market check. The environment belongs to each
 * instance. setData applies a new configuration: it persists it, switches the wording locale and
 * records the configuration date. getEnvironmentConf resolves the environment name through
 * EnvironmentsConfiguration.
 */
package fr.valnodor.aoc2.servicecalls;

import android.util.Log;

import dev.b3nedikt.restring.Restring;

import fr.valnodor.aoc2.data.configuration.local.AppConfigResponse;
import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.LocaleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.JvmStatic;

public class MarketConfig {

    private static final String TAG = MarketConfig.class.getSimpleName();

    /**
     * Static and shared by all instances, so constructing a second MarketConfig overwrites what
     * the first one set.
     */
    private static String market;

    private String environment;

    private static String subMarket;

    private final Aoc2SharedPreferences preferences;

    /**
     * Only the stored network config name decides the branch. If it is present, the stored market
     * is used as-is, even if null. If it is absent, the environment falls back to DEFAULT_ENV and
     * the market to "SA". The constructor never touches subMarket.
     */
    public MarketConfig(final Aoc2SharedPreferences preferences) {
        this.preferences = preferences;
        
        String networkConfigName = preferences.getNetworkConfigName();
        String market = preferences.getMarket();

        if (networkConfigName != null){
            this.environment = networkConfigName;
            MarketConfig.market = market;
        } else {
            this.environment = EnvironmentsConfiguration.DEFAULT_ENV;
            MarketConfig.market = "SA";
        }
    }

    public static String getMarket() {
        return market;
    }

    @JvmStatic
    public static String getSubMarket() {
        return subMarket;
    }

    /**
     * subMarket is assigned only in setData, to a value when market is "AE" and back to null for
     * any other market.
     */
    public static boolean isSubMarket() {
        return subMarket != null;
    }

    /**
     * If a sub-market is set it takes precedence. For example, with market "AE" and application
     * country "QA", this returns "QA", so isQAMarket is true while isAEMarket is also true.
     */
    public static String getActiveMarket() {
        return isSubMarket() ? getSubMarket() : getMarket();
    }

    /**
     * These checks, up to isFRMarket, compare against the base market and ignore any sub-market.
     * The checks below compare against the active market.
     */
    public static boolean isMiddleEastMarket() {
        return getMarket().equals("AE") || getMarket().equals("SA");
    }

    public static boolean isKSAMarket() {
        return getMarket().equals("SA");
    }

    public static boolean isAEMarket() {
        return getMarket().equals("AE");
    }

    public static boolean isDEMarket() {
        return getMarket().equals("DE") || getMarket().equals("DE_V2");
    }

    public static boolean isFRMarket() {
        return getMarket().equals("FR");
    }

    public static boolean isQAMarket() {
        return getActiveMarket().equals("QA");
    }

    public static boolean isROMarket() {
        return getActiveMarket().equals("RO");
    }

    public static boolean isGRMarket() {
        return getActiveMarket().equals("GR");
    }

    public static boolean isTRMarket() {
        return getActiveMarket().equals("TR");
    }

    public static boolean isESMarket() {
        return getActiveMarket().equals("ES");
    }

    public static boolean isPTMarket() {
        return getActiveMarket().equals("PT");
    }

    public static boolean isITMarket() {
        return getActiveMarket().equals("IT");
    }

    public static boolean isRelayPointsEnable() {
        return isFRMarket() || isPTMarket() || isMiddleEastMarket();
    }

    public static boolean isProductLegalMentionEnable() {
        return isDEMarket();
    }

    public boolean isProdEnvironment() {
        return environment.equals("production-web1");
    }

    public boolean isDevPigEnvironment() {
        return environment.equals("dev-pig-web1");
    }

    /**
     * Read from the stored app config rather than the environment name. parseBoolean gives true
     * only for "true" in any letter case, so a missing key or a null config yields false.
     */
    public boolean isRealm3() {
        AppConfigResponse appConfig = preferences.getAppConfig();
        if (appConfig != null) {
            return Boolean.parseBoolean(appConfig.getValue("IS_REALM03"));
        }
        return false;
    }

    /**
     * Expects String values under "environment" and "market"; any other type throws
     * ClassCastException. The values are persisted before the locale changes, so a later
     * constructor restores them.
     */
    public void setData(final Map<String, Object> map) {
        environment = (String) map.get("environment");

        String marketValue = (String) map.get("market");
        MarketConfig.market = marketValue;

        // Only "AE" gets a sub-market, so switching to any other market clears an earlier one.
        if ("AE".equals(marketValue)) {
            subMarket = getSubMarket(marketValue);
        } else {
            subMarket = null;
        }

        preferences.setNetworkConfigName(environment);
        preferences.setMarket(MarketConfig.market);

        // The country part of the wording locale is always the base market, even when a sub-market
        // is active.
        Restring.setLocale(new Locale(LocaleUtils.getWordingConfigLocale(), MarketConfig.market));
        // "date" and "hour" are joined with a space to match the pattern below. A missing key adds
        // the text "null", so parsing fails, an error is logged and the stored config date keeps
        // its earlier value.
        final String date = map.get("date") + " " + map.get("hour");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date uses = format.parse(date);
            preferences.setConfigDate(uses);
        } catch (ParseException e) {
            Log.e(TAG, "Problem in date format");
        }
    }

    /**
     * Falls back to the market code itself when no application country is stored.
     */
    private String getSubMarket(final String marketToSet) {
        final String applicationCountry = preferences.getApplicationCountry();
        return applicationCountry != null ? applicationCountry : marketToSet;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * Throws IllegalArgumentException if the current environment name is not a key in
     * EnvironmentsConfiguration.
     */
    public BaseEnvironmentConf getEnvironmentConf() {
        return EnvironmentsConfiguration.get(environment);
    }
}
