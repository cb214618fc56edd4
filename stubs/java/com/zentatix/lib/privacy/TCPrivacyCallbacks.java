// Stand-in for the consent SDK's privacy module (com.zentatix.lib.privacy), which no registry
// serves: what the app hears of consent changes.
package com.zentatix.lib.privacy;

import java.util.Map;

public interface TCPrivacyCallbacks {
    void consentOutdated();

    void consentCategoryChanged();

    void significantChangesInPrivacy();

    /** The user's choice, by purpose id: "1" given, "0" refused. */
    void consentUpdated(Map<String, String> consent);
}
