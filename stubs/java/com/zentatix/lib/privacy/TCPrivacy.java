// Stand-in for the consent SDK's privacy module (com.zentatix.lib.privacy), which no registry
// serves: it holds the site's privacy settings and the callbacks that hear of consent changes.
package com.zentatix.lib.privacy;

import android.content.Context;

import com.zentatix.lib.ZentaTix;

import java.util.ArrayList;
import java.util.List;

public final class TCPrivacy {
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
}
