/*
 * Maps each permission the app asks for to its Android manifest permission string, read through
 * getPermission: storage read, storage write and camera.
 */
package com.obrarel.permission;

import android.Manifest;

/**
 * The runtime permissions the app asks for.
 */
public enum Permission {
    STORAGE_READ(Manifest.permission.READ_EXTERNAL_STORAGE),
    STORAGE_WRITE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA);

    private final String permission;

    Permission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
