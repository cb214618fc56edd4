// Stand-in for the integrator's permission library (com.capgemini.permissionmanager), which has no
// public artifact: it checks runtime permissions for an activity.
package com.capgemini.permissionmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /** Location permission statuses, as stored by the app. */
    public static final int LOCATION_DENIED = 0;
    public static final int LOCATION_GRANTED = 1;

    /** The request code of the permissions this manager asks for. */
    static final int REQUEST_CODE = 4201;

    /** Told of the outcome of a request. */
    public interface OnPermissionListener {
        void onPermissionResult(String[] permissions, int[] grantResults);

        /** A mandatory permission was refused. */
        void onPermissionNotGranted();
    }

    /** Asked to offer the app's settings for a refused permission that may be granted there. */
    public interface OnGoToSettingsListener {
        void showGoToAppSettingsPopIn(Activity activity, String permission);
    }

    private final Activity activity;
    private final List<PermissionDesc> permissions;
    private final OnPermissionListener onPermissionListener;
    private final OnGoToSettingsListener onGoToSettingsListener;
    private final int openSettingsTitle;
    private final int openSettingsMessage;
    private final int openSettingsButton;

    PermissionManager(Builder builder) {
        this.activity = builder.activity;
        this.permissions = builder.permissions;
        this.onPermissionListener = builder.onPermissionListener;
        this.onGoToSettingsListener = builder.onGoToSettingsListener;
        this.openSettingsTitle = builder.openSettingsTitle;
        this.openSettingsMessage = builder.openSettingsMessage;
        this.openSettingsButton = builder.openSettingsButton;
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public int getLocationPermissionStatus(boolean granted) {
        return granted ? LOCATION_GRANTED : LOCATION_DENIED;
    }

    /** Asks the user for the permissions of this manager that the app does not hold yet. */
    public void askForPermissionsIfNotGranted() {
        List<String> missing = new ArrayList<>();
        for (PermissionDesc desc : permissions) {
            if (!isPermissionGranted(desc.getPermission())) {
                missing.add(desc.getPermission());
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Handles the answer to this manager's request: a refused permission that may be granted in
     * the settings has them offered, a refused mandatory one is reported. False for another
     * request.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            PermissionDesc desc = find(permissions[i]);
            if (desc == null) {
                continue;
            }
            if (desc.getMandatory() == PermissionMandatory.MANDATORY && onPermissionListener != null) {
                onPermissionListener.onPermissionNotGranted();
            } else if (desc.getMandatory() == PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS
                    && onGoToSettingsListener != null
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                onGoToSettingsListener.showGoToAppSettingsPopIn(activity, permissions[i]);
            }
        }
        if (onPermissionListener != null) {
            onPermissionListener.onPermissionResult(permissions, grantResults);
        }
        return true;
    }

    public String getOpenSettingsDialogTitleString(String permission) {
        return openSettingsTitle != 0 ? activity.getString(openSettingsTitle) : null;
    }

    /** The permission's own explanation, else the manager's settings message. */
    public String getOpenSettingsDialogMessageString(String permission) {
        PermissionDesc desc = find(permission);
        int message = desc != null && desc.getMessage() != 0 ? desc.getMessage() : openSettingsMessage;
        return message != 0 ? activity.getString(message) : "";
    }

    public String getOpenSettingsDialogButtonString(String permission) {
        return openSettingsButton != 0 ? activity.getString(openSettingsButton) : "";
    }

    /** Opens the app's page of the system settings. */
    public void goToAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private PermissionDesc find(String permission) {
        for (PermissionDesc desc : permissions) {
            if (desc.getPermission().equals(permission)) {
                return desc;
            }
        }
        return null;
    }

    public static class Builder {
        private final Activity activity;
        private final List<PermissionDesc> permissions = new ArrayList<>();
        private OnPermissionListener onPermissionListener;
        private OnGoToSettingsListener onGoToSettingsListener;
        private int openSettingsTitle;
        private int openSettingsMessage;
        private int openSettingsButton;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(PermissionDesc... permissionDescs) {
            for (PermissionDesc desc : permissionDescs) {
                permissions.add(desc);
            }
            return this;
        }

        public Builder setOnPermissionListener(OnPermissionListener listener) {
            this.onPermissionListener = listener;
            return this;
        }

        public Builder setOnGoToSettingsListener(OnGoToSettingsListener listener) {
            this.onGoToSettingsListener = listener;
            return this;
        }

        public Builder setOpenSettingsTitle(int title) {
            this.openSettingsTitle = title;
            return this;
        }

        public Builder setOpenSettingsMessage(int message) {
            this.openSettingsMessage = message;
            return this;
        }

        public Builder setOpenSettingsButton(int button) {
            this.openSettingsButton = button;
            return this;
        }

        public PermissionManager build() {
            return new PermissionManager(this);
        }
    }
}
