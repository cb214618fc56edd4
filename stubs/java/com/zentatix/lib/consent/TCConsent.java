// Stand-in for the consent SDK's consent store (the SDK is not served). It reads the purposes from
// the app's assets/privacy.json (the file the SDK falls back on offline), in the chosen language,
// and keeps the user's choice in shared preferences: "1" or "0" under PRIVACY_CAT_<purpose id>.
package com.zentatix.lib.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentatix.lib.consent.models.json.privacy.TCCustomCategory;
import com.zentatix.lib.consent.models.ui.TCConsentElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TCConsent {
    static final String PREFERENCES = "TCConsent";
    static final String KEY_SAVE_DATE = "TC_PRIVACY_SAVE_DATE";
    static final String CATEGORY_PREFIX = "PRIVACY_CAT_";

    private static TCConsent instance;

    /** The choice shown for a purpose the user has not chosen yet. */
    public boolean switchDefaultState;

    int siteId;
    int privacyId;
    private String language;
    private final List<TCPrivacyCallbacks> callbacks = new ArrayList<>();

    private TCConsent() {
    }

    public static TCConsent getInstance() {
        return getDefault();
    }

    public static synchronized TCConsent getDefault() {
        if (instance == null) {
            instance = new TCConsent();
        }
        return instance;
    }

    public void setSiteIDPrivacyIDAppContext(int siteId, int privacyId, Context context) {
        this.siteId = siteId;
        this.privacyId = privacyId;
    }

    public void registerCallback(TCPrivacyCallbacks callback) {
        callbacks.add(callback);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The purposes of assets/privacy.json, each with the choice stored for it: "categories_<language>" when present, else "categories". */
    List<TCConsentElement> purposes(Context context) throws IOException, JSONException {
        JSONObject privacy;
        try (InputStream in = context.getAssets().open("privacy.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            privacy = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name()));
        }
        JSONArray categories = language != null && privacy.has("categories_" + language)
                ? privacy.getJSONArray("categories_" + language)
                : privacy.optJSONArray("categories");
        SharedPreferences preferences = preferences(context);
        List<TCConsentElement> purposes = new ArrayList<>();
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            String id = category.getString("ID");
            boolean mandatory = "1".equals(category.optString("isMandatory"))
                    || "true".equals(category.optString("isMandatory"));
            TCConsentElement purpose = new TCConsentElement(
                    new TCCustomCategory(id, category.getString("name"), category.optString("description"), mandatory), true);
            purpose.setExplicitlyConsented(preferences.getString(CATEGORY_PREFIX + id, null));
            purposes.add(purpose);
        }
        return purposes;
    }

    /** Stores the user's choice (purpose id to accepted) and tells the registered callbacks. */
    void save(Context context, Map<String, Boolean> choices) {
        SharedPreferences.Editor editor = preferences(context).edit();
        Map<String, Object> consent = new HashMap<>();
        for (Map.Entry<String, Boolean> choice : choices.entrySet()) {
            String value = choice.getValue() ? "1" : "0";
            editor.putString(CATEGORY_PREFIX + choice.getKey(), value);
            consent.put(CATEGORY_PREFIX + choice.getKey(), value);
        }
        editor.putLong(KEY_SAVE_DATE, System.currentTimeMillis()).apply();
        for (TCPrivacyCallbacks callback : callbacks) {
            callback.consentUpdated(consent);
            callback.consentCategoryChanged();
        }
    }
}
