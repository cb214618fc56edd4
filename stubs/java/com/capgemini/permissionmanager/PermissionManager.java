// Stand-in for the integrator's permission library (com.capgemini.permissionmanager), which has no
// public artifact: it checks runtime permissions for an activity.
package com.capgemini.permissionmanager;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionManager {
    /** Location permission statuses, as stored by the app. */
    public static final int LOCATION_DENIED = 0;
    public static final int LOCATION_GRANTED = 1;

    private final Activity activity;

    PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public int getLocationPermissionStatus(boolean granted) {
        return granted ? LOCATION_GRANTED : LOCATION_DENIED;
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public PermissionManager build() {
            return new PermissionManager(activity);
        }
    }
}
