// Stand-in for the consent SDK's tag container (com.zentatix.lib), which no registry serves: the
// site and container that consent is given for. No tag is sent.
package com.zentatix.lib;

import android.content.Context;

public class ZentaTix {
    final int siteId;
    final int containerId;
    final Context context;

    public ZentaTix(int siteId, int containerId, Context context) {
        this.siteId = siteId;
        this.containerId = containerId;
        this.context = context.getApplicationContext();
    }
}
