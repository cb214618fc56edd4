// Stand-in for the consent SDK's listener (the SDK is not served): what the app hears when the
// user's consent changes.
package com.zentatix.lib.consent;

import java.util.Map;

public interface TCPrivacyCallbacks {
    void consentUpdated(Map<String, Object> consent);

    void consentOutdated();

    void consentCategoryChanged();

    void significantChangesInPrivacy();
}
