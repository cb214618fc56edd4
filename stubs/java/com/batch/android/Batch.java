// Stand-in for the Batch SDK (push notifications and in-app messaging), which no registry serves.
// It keeps what the app gives it; no notification is sent or shown.
package com.batch.android;

public final class Batch {
    static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static final class Push {
        static int smallIconResourceId;

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }
    }
}
