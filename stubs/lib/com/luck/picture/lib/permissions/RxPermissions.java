/*
 * Stand-in for PictureSelector 2.x's RxPermissions (com.luck.picture.lib.permissions): request emits
 * true when every permission asked for is granted to the app (ContextCompat.checkSelfPermission),
 * false otherwise; it does not ask the user.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The library's RxPermissions shows the system permission dialog for any permission not yet
     * granted and emits after the user answers; this stub only reads the current grant.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return Observable.just(granted);
    }
}
