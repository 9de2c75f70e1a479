// Stands in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): reports for each
// permission whether the platform has granted it. No system dialog is shown.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(permission -> new Permission(permission,
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED));
    }
}
