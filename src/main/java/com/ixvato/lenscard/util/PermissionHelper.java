/*
 * Asks for read access to external storage as soon as it is constructed and keeps the outcome in
 * granted. From API 23 the permission is checked at run time and requested if missing. Below that
 * it is granted at install, so granted is simply true.
 */
package com.ixvato.lenscard.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    Activity activity;
    public boolean granted = false;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        requestStoragePermission();
    }

   /**
    * Reports whether storage may be read now; while the request is still open it reports not
    * granted.
    */
   public boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkStoragePermission()) {
                granted = true;
            } else {
                // The user's answer arrives later in the activity's onRequestPermissionsResult
                // with request code 0; this class does not change granted then.
                ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        },
                        0);
                granted = false;
            }
        } else {
            granted = true;
        }
        return granted;
    }

    public Boolean checkStoragePermission() {
        int storagePermission2 = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED)
        {
            return false;
        } else {
            return true;
        }
    }

}
