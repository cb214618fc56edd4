// Stand-in for the consent SDK's static checks (the SDK is not served).
package com.zentatix.lib.consent;

import android.content.Context;

public final class TCConsentAPI {
    private TCConsentAPI() {
    }

    /** True once the user has saved a choice in the privacy centre. */
    public static boolean isConsentAlreadyGiven(Context context) {
        return TCConsent.preferences(context).contains(TCConsent.KEY_SAVE_DATE);
    }
}
