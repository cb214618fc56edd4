// Stand-in for the consent SDK's debug switch (the SDK is not served): the level of its logs.
package com.zentatix.lib.core;

public final class TCDebug {
    static int debugLevel;

    private TCDebug() {
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }
}
