/*
 * Hosts the React Native gift card form screen and handles its requests to scan a card. When the
 * view model's launchScanScreen turns true, the activity checks the camera permission and, once it
 * is granted, tells the view model, which starts the scanner through the coordinator. The
 * permission manager is built anew on each scan request, so it is null until the first one. If the
 * user is sent to app settings, onResume rechecks the permission once on return. A flag set in
 * onCreate drops the scan request that LiveData hands again to a recreated activity.
 */
package fr.valnodor.aoc2.ui.checkout.giftcardform;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.capgemini.permissionmanager.PermissionDesc;
import com.capgemini.permissionmanager.PermissionManager;
import com.capgemini.permissionmanager.PermissionMandatory;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog;

import org.koin.android.compat.ViewModelCompat;

/**
 * An {@link RNBaseActivity} that only contains the Header React Native view.
 * It is used for the CheckoutGiftCardForm view in React Native.
 */
public class RNGiftCardFormActivity
        extends RNBaseActivity<RNGiftCardFormActivityViewModelImpl>
        implements PermissionManager.OnPermissionListener, PermissionManager.OnGoToSettingsListener, CustomDialog.OnCustomDialogListener {

    /**
     * Null until requestCameraPermission runs; each scan request replaces it with a new manager.
     */
    private PermissionManager permissionManager;

    /**
     * Set only when the settings dialog button is pressed and cleared on every resume, so the
     * recheck happens only on the first resume after leaving for settings.
     */
    private Boolean checkCameraPermissionOnResume = false;

    /**
     * Set when the activity is recreated while a scan request is still held, so that held value is
     * not handled a second time.
     */
    private boolean ignoreRestoredScanRequest = false;

    @Override
    @LayoutRes
    protected int getLayout() {
        return R.layout.rn_header_layout;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        isInAppMessagesLockedOnScreen = true;

        viewModel = ViewModelCompat.getViewModel(this,RNGiftCardFormActivityViewModelImpl.class);

        bindCoordinator(viewModel);

        // Must be set before setObservers: a LiveData that already holds true gives that value to
        // a new observer once the activity starts, and this flag lets the observer drop it. It is
        // only true when state is restored and the held value is true.
        ignoreRestoredScanRequest = savedInstanceState != null && Boolean.TRUE.equals(viewModel.launchScanScreen.getValue());

        setObservers();

        setToolbarTitleKey(R.string.header_pages_cartStepsPayment_add_giftCard);
        viewReady(params);
    }

    @Override
    protected void setObservers() {

        super.setObservers();

        viewModel.launchScanScreen.observe(this, launch -> {

            // Cleared on first use, so only the replayed value is dropped and later scan requests
            // go through.
            if (ignoreRestoredScanRequest) {
                ignoreRestoredScanRequest = false;
                return;
            }

            // Only true starts a permission check; false is ignored.
            if (launch) {

                requestCameraPermission();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        // After a recreation the held scan request is not replayed, so no manager exists yet.
        if (permissionManager == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Reads the current permission state rather than grantResults, so the scanner is started
        // whenever the camera is granted when any result arrives.
        if (isCameraPermissionGranted()) {
            viewModel.onCameraPermissionGranted();
        }

        // The manager reports whether it handled the result; only results it did not handle go to
        // the superclass.
        if (!permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults))
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showGoToAppSettingsPopIn(final Activity activity, final String permission) {

        CustomDialog dialog = new CustomDialog(activity);
        dialog.setOnCustomDialogListener(this);
        // Title, message and button text come from the manager, which requestCameraPermission
        // configured with the camera strings; the button press returns through
        // onCustomDialogActionButtonClicked.
        dialog.showDialog(activity,
                permissionManager.getOpenSettingsDialogTitleString(permission),
                permissionManager.getOpenSettingsDialogMessageString(permission),
                permissionManager.getOpenSettingsDialogButtonString(permission));
    }




    @Override
    public void onPermissionNotGranted() {


    }

    @Override
    public void onPermissionResult(final String[] permissions, final int[] grantResults) {


    }


    @Override
    public void onResume() {

        super.onResume();
        if (checkCameraPermissionOnResume) {

            if (isCameraPermissionGranted()) {
                viewModel.onCameraPermissionGranted();
            }
        }
        // Cleared whether or not a check ran, so a later resume does not repeat it.
        checkCameraPermissionOnResume = false;
    }

    private boolean isCameraPermissionGranted(){

        return permissionManager.isPermissionGranted(Manifest.permission.CAMERA);
    }

    private void requestCameraPermission() {

        PermissionDesc permissionForCamera = new PermissionDesc(Manifest.permission.CAMERA, PermissionMandatory.OPTIONAL_WITH_GO_TO_SETTINGS, R.string.modal_permission_camera_text);
        PermissionManager.Builder builder = new PermissionManager.Builder(this);

        // This activity receives the manager's permission callbacks and its request to show the
        // go-to-settings pop-in.
        builder.addPermissions(permissionForCamera)
                .setOnPermissionListener(this)
                .setOnGoToSettingsListener(this)
                .setOpenSettingsButton(R.string.modal_permission_localisation_cta)
                .setOpenSettingsMessage(R.string.modal_permission_camera_text)
                .setOpenSettingsTitle(R.string.modal_permission_camera_title);

        permissionManager = builder.build();

        // When the camera is already granted no prompt appears and the scanner starts at once;
        // otherwise the outcome comes back through onRequestPermissionsResult.
        if (!isCameraPermissionGranted()) {

            permissionManager.askForPermissionsIfNotGranted();
        }
        else
        {
            viewModel.onCameraPermissionGranted();
        }
    }


    @Override
    public void onCustomDialogCanceled() {

    }

    @Override
    public void onCustomDialogActionButtonClicked() {

        // Set before leaving so that onResume, on return from settings, rechecks the camera
        // permission and starts the scanner if it was granted there.
        checkCameraPermissionOnResume = true;
        permissionManager.goToAppSettings();
    }


}
