/*
 * Lets a caller request run-time permissions and get the outcome in its onActivityResult under its
 * own request code.
 */
package com.dorlara.enterprise.mobile.model.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions passed in its intent, then finishes with RESULT_OK when all are
 * granted, else RESULT_CANCELED. It has no layout of its own.
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * The permissions travel as a String array extra, read back in onCreate.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation asks; a recreated instance, which has saved state, does not
        // request again.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as refused, and one denial
        // among several also gives RESULT_CANCELED.
        boolean bGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                bGranted = false;
            }
        }
        setResult(bGranted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
