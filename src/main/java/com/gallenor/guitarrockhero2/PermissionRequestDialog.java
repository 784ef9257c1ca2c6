/*
 * Shows a non-cancelable alert about storage access and runs a caller-supplied accept or cancel
 * Runnable based on the user's button press or the Android grant result. When
 * obtainAndroidPermission is true, the alert offers accept and cancel buttons that run those
 * actions directly. When it is false, its single OK button asks the system for write and read
 * storage access. The three-argument Runnable constructor skips the alert and issues that system
 * request immediately. Both actions are shared by every path and default to a no-op until a
 * constructor or setActions replaces them.
 */
package com.gallenor.guitarrockhero2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

@SuppressLint("ValidFragment")
@TargetApi(11)
public class PermissionRequestDialog extends DialogFragment{

    /**
     * Request code shared with RequestPermissionCallback; both result handlers act only when the
     * incoming requestCode equals this value and ignore any other code.
     */
    public final static int REQUEST_WRITE_STORAGE = 112;
    private final Activity activity;
    private final String message;
    private final String title;
    private final boolean obtainAndroidPermission;
    /**
     * No-op default, so the title-and-message constructors leave both actions runnable even if
     * setActions is never called.
     */
    private Runnable EmptyAction = new Runnable() {
        @Override
        public void run() {
        }
    };
    private Runnable onAcceptAction = EmptyAction;
    private Runnable onCancelAction = EmptyAction;

    // Requests the android permission right away, without showing a dialog first
    public PermissionRequestDialog ( Activity activity, Runnable onAccept, Runnable onCancel ) {
        this.activity = activity;
        this.message = "";
        this.title = "";
        this.obtainAndroidPermission = true;
        this.onAcceptAction = onAccept;
        this.onCancelAction = onCancel;
        // The system request is issued during construction, before the fragment is shown or
        // attached, using the activity passed in.
        obtainExternalWritePermission();
    }

    /**
     * Title and message are shown as given; accept and cancel stay no-ops until setActions is
     * called.
     */
    public PermissionRequestDialog( Activity activity, String title, String message, boolean obtainAndroidPermission ) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = title;
        this.activity = activity;
    }

    public PermissionRequestDialog( Activity activity, String message, boolean obtainAndroidPermission ) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = activity.getString(R.string.permission_request_title);
        this.activity = activity;
    }

    /**
     * Call before the dialog is shown so its button handlers and the result handler run these
     * Runnables instead of the defaults.
     */
    public void setActions( Runnable onAccept, Runnable onCancel ) {
        this.onAcceptAction = onAccept;
        this.onCancelAction = onCancel;
    }

    @TargetApi(11)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // True builds the accept/cancel prompt; false builds the informational dialog whose OK
        // button triggers the system request.
        return obtainAndroidPermission ? buildPermissionRequestDialog() : buildConfirmationDialog();
    }

    private Dialog buildPermissionRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        // Because the dialog is built with setCancelable(false), back and outside touches do not
        // close it, so only a button ends it.
        builder.setMessage(this.message)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The alert closes itself after the action; onDismiss then removes the
                        // fragment.
                        onAcceptAction.run();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The cancel action runs before the fragment is dismissed.
                        onCancelAction.run();
                        dismiss();
                    }
                })
                .setTitle(this.title)
                .setIcon(R.drawable.ic_icon)
                .setCancelable(false)
        ;
        return builder.create();
    }

    private Dialog buildConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(this.message)
                .setNeutralButton(R.string.com_facebook_dialogloginactivity_ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The outcome of this request arrives later, asynchronously, while the
                        // fragment is dismissed right away.
                        obtainExternalWritePermission();
                        dismiss();
                    }
                })
                .setTitle(title)
                .setIcon(R.drawable.ic_icon)
                .setCancelable(false);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @TargetApi(11)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only REQUEST_WRITE_STORAGE is handled; other codes fall through without running either
        // action or dismissing.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first entry is checked, and it matches the first requested
                    // permission, write access. For example, {GRANTED, DENIED} still counts as
                    // accepted.
                    onAcceptAction.run();

                    dismiss();

                } else {
                    // An empty result array, from an interrupted request, also lands here as a
                    // cancel.
                    onCancelAction.run();
                    dismiss();
                }
            }
        }
    }

    @TargetApi(11)
    public void obtainExternalWritePermission() {
        // Both storage permissions are requested together under code 112; the result handlers
        // check only the write grant.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);
    }

}
