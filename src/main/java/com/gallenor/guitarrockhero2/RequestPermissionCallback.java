/*
 * Routes a storage permission result to one of two caller-supplied Runnables, using the same rule
 * as PermissionRequestDialog: only the first grant entry under code 112 decides between them.
 */
package com.gallenor.guitarrockhero2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class RequestPermissionCallback implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Runnable onAccept;
    private Runnable onCancel;

    public RequestPermissionCallback( Runnable onAccept, Runnable onCancel ) {
        this.onAccept = onAccept;
        this.onCancel = onCancel;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionRequestDialog.REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Reached when the first entry is granted, even if later entries were denied.
                    onAccept.run();

                } else {
                    // Reached on denial or an empty result array; other request codes run neither
                    // action.
                    onCancel.run();
                }
            }
        }
    }
}
