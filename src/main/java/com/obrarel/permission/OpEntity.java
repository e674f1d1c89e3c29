/*
 * Tracks one permission request for an activity: the permissions still waiting, the granted,
 * denied and never-ask lists that answers are sorted into, and the callback to report to.
 * getWaitPermsArray turns the waiting list into the array form a system request takes.
 */
package com.obrarel.permission;

import android.app.Activity;

import app.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One permission request: its code, the permissions still to ask, and how each answer went.
 */
public class OpEntity {
    /**
     * Shared by all instances and only ever counted up; with the mask, the 65536th entity gets
     * code 0 and numbering wraps round.
     */
    private static int nextRequestCode = 1;

    // Request codes stay within 16 bits, as the framework asks.
    public final int requestCode = nextRequestCode++ & 0xffff;
    /**
     * Not final, unlike the answer lists, so the whole waiting list can be replaced from outside.
     */
    public List<String> waitPermissions = new ArrayList<>();
    public final List<String> grantedPermissions = new ArrayList<>();
    public final List<String> deniedPermissions = new ArrayList<>();
    public final List<String> neverAskPermissions = new ArrayList<>();
    public final PermissionCallback callback;
    private final Activity activity;

    public OpEntity(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addGrantedPermission(String permission) {
        grantedPermissions.add(permission);
    }

    public void addDeniedPermission(String permission) {
        deniedPermissions.add(permission);
    }

    public void addNeverAskPermission(String permission) {
        neverAskPermissions.add(permission);
    }

    public void addWaitPermission(String permission) {
        waitPermissions.add(permission);
    }

    public String[] getWaitPermsArray() {
        return waitPermissions.toArray(new String[0]);
    }
}
