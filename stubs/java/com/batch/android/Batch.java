// Stand-in for the Batch SDK (push notifications and in-app messaging), which no registry serves.
// It keeps what the app gives it; no notification is sent or shown.
package com.batch.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public final class Batch {
    static Config config;
    static boolean optedIn = true;
    static boolean started;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static void optIn(Context context) {
        optedIn = true;
    }

    public static void optOut(Context context) {
        optedIn = false;
        started = false;
    }

    public static void onStart(Activity activity) {
        started = optedIn;
    }

    public static void onStop(Activity activity) {
        started = false;
    }

    public static void onDestroy(Activity activity) {
        started = false;
    }

    /** A notification's intent reaching an open activity: nothing was sent, so nothing to read. */
    public static void onNewIntent(Activity activity, android.content.Intent intent) {
    }

    public static final class Push {
        static int smallIconResourceId;

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }

        /** No notification is ever shown, so no permission is asked for. */
        public static void requestNotificationPermission(Context context) {
        }
    }

    /**
     * The installation's user: its identifier, attributes and the events tracked for it.
     */
    public static final class User {
        static final String installationId = UUID.randomUUID().toString();
        static String identifier;
        static final java.util.Map<String, Object> attributes = new java.util.HashMap<>();
        static final List<TrackedEvent> events = Collections.synchronizedList(new ArrayList<>());

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event) {
            trackEvent(event, null, null);
        }

        public static void trackEvent(String event, String label, BatchEventData data) {
            if (optedIn) {
                events.add(new TrackedEvent(event, label, data));
            }
        }

        public static String getInstallationID() {
            return optedIn ? installationId : null;
        }
    }

    /**
     * In-app messages: while do-not-disturb is on, messages wait until the app pops them.
     */
    public static final class Messaging {
        static boolean doNotDisturb;
        static final Deque<BatchMessage> pendingMessages = new ArrayDeque<>();
        static final List<BatchMessage> shownMessages = new ArrayList<>();

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        public static BatchMessage popPendingMessage() {
            return pendingMessages.poll();
        }

        public static void show(Context context, BatchMessage message) {
            shownMessages.add(message);
        }
    }

    static final class TrackedEvent {
        final String name;
        final String label;
        final BatchEventData data;

        TrackedEvent(String name, String label, BatchEventData data) {
            this.name = name;
            this.label = label;
            this.data = data;
        }
    }
}
