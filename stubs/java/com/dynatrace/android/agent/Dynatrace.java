// Stand-in for the Dynatrace OneAgent (app monitoring), which no registry serves. It keeps the
// privacy options; nothing is monitored or sent.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class Dynatrace {
    static UserPrivacyOptions userPrivacyOptions;

    private Dynatrace() {
    }

    public static void applyUserPrivacyOptions(UserPrivacyOptions options) {
        userPrivacyOptions = options;
    }
}
