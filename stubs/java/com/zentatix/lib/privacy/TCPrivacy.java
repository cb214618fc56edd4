// Stand-in for the consent SDK's privacy module (com.zentatix.lib.privacy), which no registry
// serves: it holds the site's privacy settings and the callbacks that hear of consent changes. The
// purposes are read from the app's assets/privacy.json (the file the SDK falls back on offline), in
// the device's language when the file has it; the user's choice is kept in the SDK's preferences
// (TCPrivacyAPI): "1" or "0" under PRIVACY_CAT_<purpose id> and under PRIVACY_VEN_<vendor id> for
// the purpose's related vendors (a vendor is consented when every purpose naming it is).
package com.zentatix.lib.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zentatix.lib.ZentaTix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TCPrivacy {
    static final String CATEGORY_PREFIX = "PRIVACY_CAT_";
    static final String VENDOR_PREFIX = "PRIVACY_VEN_";
    private static final TCPrivacy INSTANCE = new TCPrivacy();

    private final List<TCPrivacyCallbacks> callbacks = new ArrayList<>();
    private boolean switchDefaultState = true;
    int siteId;
    int containerId;
    int privacyId;
    Context appContext;
    ZentaTix zentaTix;

    private TCPrivacy() {
    }

    public static TCPrivacy getInstance() {
        return INSTANCE;
    }

    /** Whether the privacy centre's switches start on. */
    public boolean getSwitchDefaultState() {
        return switchDefaultState;
    }

    public void setSwitchDefaultState(boolean switchDefaultState) {
        this.switchDefaultState = switchDefaultState;
    }

    public void setSiteIDPrivacyIDAppContextTCInstance(int siteId, int containerId, int privacyId, Context context, ZentaTix zentaTix) {
        this.siteId = siteId;
        this.containerId = containerId;
        this.privacyId = privacyId;
        this.appContext = context.getApplicationContext();
        this.zentaTix = zentaTix;
    }

    public void registerCallback(TCPrivacyCallbacks callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** The SDK's statistics hit for a view of the banner: no statistics server here, so it is logged. */
    public void statViewPrivacyPoliciesFromBanner() {
        Log.d("TCPrivacy", "privacy banner viewed, site " + siteId);
    }

    public void acceptAllConsent() {
        allConsent(true);
    }

    public void refuseAllConsent() {
        allConsent(false);
    }

    /** Mandatory purposes stay accepted. Nothing is stored before the module has its context. */
    private void allConsent(boolean accepted) {
        if (appContext == null) {
            Log.e("TCPrivacy", "consent not saved: setSiteIDPrivacyIDAppContextTCInstance was not called");
            return;
        }
        Map<Purpose, Boolean> choices = new LinkedHashMap<>();
        try {
            for (Purpose purpose : purposes(appContext)) {
                choices.put(purpose, accepted || purpose.mandatory);
            }
        } catch (IOException | JSONException e) {
            Log.e("TCPrivacy", "can't read privacy.json", e);
        }
        save(appContext, choices);
    }

    /** A purpose of privacy.json, with the choice stored for it. */
    static final class Purpose {
        final String id;
        final String name;
        final String description;
        final boolean mandatory;
        final boolean accepted;
        final List<String> vendors;

        Purpose(String id, String name, String description, boolean mandatory, boolean accepted, List<String> vendors) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.mandatory = mandatory;
            this.accepted = accepted;
            this.vendors = vendors;
        }
    }

    /** The purposes of assets/privacy.json: "categories_<language>" when present, else "categories". */
    List<Purpose> purposes(Context context) throws IOException, JSONException {
        JSONObject privacy;
        try (InputStream in = context.getAssets().open("privacy.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            privacy = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name()));
        }
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        JSONArray categories = privacy.has("categories_" + language)
                ? privacy.getJSONArray("categories_" + language)
                : privacy.optJSONArray("categories");
        SharedPreferences preferences = TCPrivacyAPI.preferences(context);
        List<Purpose> purposes = new ArrayList<>();
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            String id = category.getString("ID");
            boolean mandatory = "1".equals(category.optString("isMandatory"))
                    || "true".equals(category.optString("isMandatory"));
            String stored = preferences.getString(CATEGORY_PREFIX + id, null);
            boolean accepted = mandatory || (stored == null ? switchDefaultState : "1".equals(stored));
            List<String> vendors = new ArrayList<>();
            JSONArray related = category.optJSONArray("related_vendors");
            for (int v = 0; related != null && v < related.length(); v++) {
                vendors.add(related.getString(v));
            }
            purposes.add(new Purpose(id, category.getString("name"), category.optString("description"),
                    mandatory, accepted, vendors));
        }
        return purposes;
    }

    /** Stores the user's choice (purpose to accepted) and tells the registered callbacks. */
    void save(Context context, Map<Purpose, Boolean> choices) {
        Map<String, String> consent = new LinkedHashMap<>();
        Map<String, Boolean> vendors = new HashMap<>();
        for (Map.Entry<Purpose, Boolean> choice : choices.entrySet()) {
            consent.put(CATEGORY_PREFIX + choice.getKey().id, choice.getValue() ? "1" : "0");
            for (String vendor : choice.getKey().vendors) {
                Boolean before = vendors.get(vendor);
                vendors.put(vendor, (before == null || before) && choice.getValue());
            }
        }
        for (Map.Entry<String, Boolean> vendor : vendors.entrySet()) {
            consent.put(VENDOR_PREFIX + vendor.getKey(), vendor.getValue() ? "1" : "0");
        }
        SharedPreferences.Editor editor = TCPrivacyAPI.preferences(context).edit();
        for (Map.Entry<String, String> entry : consent.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.putBoolean(TCPrivacyAPI.CONSENT_SAVED, true).apply();
        for (TCPrivacyCallbacks callback : new ArrayList<>(callbacks)) {
            callback.consentUpdated(consent);
            callback.consentCategoryChanged();
        }
    }
}
