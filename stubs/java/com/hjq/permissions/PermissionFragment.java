/*
 * Stand-in for XXPermissions' headless fragment (com.hjq.permissions): it asks the framework through the
 * Activity (Activity.requestPermissions, by way of the support FragmentActivity, which routes the answer
 * back here) and hands the answer to OnPermission.
 */
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private String[] mPermissions;
    private boolean mConstant;
    private OnPermission mCall;

    static void request(FragmentActivity activity, String[] permissions, boolean constant, OnPermission call) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mConstant = constant;
        fragment.mCall = call;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCall == null) {
            // recreated by the system without its caller: nobody waits for an answer
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCall == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean forGood = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    forGood = true;
                }
            }
        }
        if (!denied.isEmpty() && mConstant && !forGood) {
            requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
            return;
        }
        // a repeated request asks only for the refused ones: the rest of the first list is granted
        List<String> granted = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!denied.contains(permission)) {
                granted.add(permission);
            }
        }
        OnPermission call = mCall;
        mCall = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            call.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            call.hasPermission(granted, false);
        }
        call.noPermission(denied, forGood);
    }
}
