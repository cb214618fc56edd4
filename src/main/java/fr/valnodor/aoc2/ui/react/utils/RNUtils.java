/*
 * Loads React Native screen parameters from raw JSON resources, parsing each file on first use and
 * caching the result in a static field. Three files map a screen name to a list of strings and are
 * looked up directly. The site config file holds keys per screen plus a value for each key, and is
 * joined into a per-screen key/value map.
 */
package fr.valnodor.aoc2.ui.react.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.FileReaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNUtils {
    private static final String WORDING_FILE_NAME = "rn_wordings";
    private static final String LOCAL_CONFIG_FILE_NAME = "rn_local_config";
    private static final String APP_CONFIG_FILE_NAME = "rn_app_config";
    private static final String SITE_CONFIG_FILE_NAME = "rn_site_config";
    private static Map<String, List<String>> wordingsByScreenName;
    private static Map<String, List<String>> localConfigByScreenName;
    private static Map<String, List<String>> appConfigByScreenName;
    private static SiteConfigFileModel siteConfigByScreenName;


    public static List<String> getWordingsByScreenName(Context context, String screenName) {
        if (wordingsByScreenName == null) {
            wordingsByScreenName = getRNScreenParamsByName(context, WORDING_FILE_NAME);
        }
        // Returns null for a screen name absent from the file.
        return wordingsByScreenName.get(screenName);
    }

    public static List<String> getLocalConfigByScreenName(Context context, String screenName) {
        if (localConfigByScreenName == null) {
            localConfigByScreenName = getRNScreenParamsByName(context, LOCAL_CONFIG_FILE_NAME);
        }
        return localConfigByScreenName.get(screenName);
    }

    public static List<String> getAppConfigByScreenName(Context context, String screenName) {
        if (appConfigByScreenName == null) {
            appConfigByScreenName = getRNScreenParamsByName(context, APP_CONFIG_FILE_NAME);
        }
        return appConfigByScreenName.get(screenName);
    }

    /**
     * Each key listed for the screen is paired with its value from wsRnKeyMapper; if the screen
     * lists [a, b] and the mapper holds only a→x, the result is {a=x, b=null}. A screen with no
     * keys gives an empty map.
     */
    public static Map<String, String> getSiteConfigByScreenName(Context context, String screenName) {
        if (siteConfigByScreenName == null) {
            siteConfigByScreenName = getRNMappedScreenSiteConfigFileModelParamsByName(context);
        }
        Map<String, String> rnKeyWSValue = new HashMap<>();
        List<String> rnKeysScreenForMap = siteConfigByScreenName.rnKeysScreenMap.get(screenName);

        if (!CollectionUtils.isEmpty(rnKeysScreenForMap)) {
            Map<String, String> rnKeyWSMapper = siteConfigByScreenName.wsRnKeyMapper;
            for (String rnKey : rnKeysScreenForMap) {
                rnKeyWSValue.put(rnKey, rnKeyWSMapper.get(rnKey));
            }
        }

        return rnKeyWSValue;
    }

    /**
     * The parameter is the raw resource name, not a screen name; the file must be a JSON object
     * whose values are string arrays.
     */
    private static Map<String, List<String>> getRNScreenParamsByName(Context context, String screenName) {
        String screenParamJson = FileReaderUtils.getJsonStringFromRaw(context, screenName);
        Gson gson = new Gson();
        return gson.fromJson(screenParamJson, new TypeToken<Map<String, List<String>>>() {
        }.getType());
    }

    private static SiteConfigFileModel getRNMappedScreenSiteConfigFileModelParamsByName(Context context) {
        String screenParamJson = FileReaderUtils.getJsonStringFromRaw(context, SITE_CONFIG_FILE_NAME);
        Gson gson = new Gson();
        return gson.fromJson(screenParamJson, SiteConfigFileModel.class);
    }


}
