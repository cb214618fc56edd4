// Stand-in for the consent SDK's privacy module (com.zentatix.lib.privacy), which no registry
// serves: the user's stored consent, kept in the SDK's preferences file.
package com.zentatix.lib.privacy;

import android.content.Context;
import android.content.SharedPreferences;

public final class TCPrivacyAPI {
    static final String PREFERENCES = "MySharedPreferencesTC";
    static final String CONSENT_SAVED = "TC_PRIVACY_CONSENT_SAVED";

    private TCPrivacyAPI() {
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Whether the user has already accepted, refused or chosen consent. */
    public static boolean isConsentAlreadyGiven(Context context) {
        return preferences(context).getBoolean(CONSENT_SAVED, false);
    }
}
