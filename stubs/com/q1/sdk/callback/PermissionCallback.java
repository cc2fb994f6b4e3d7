package com.q1.sdk.callback;

/** Stand-in for the platform SDK (not the real one): whether Android granted the permissions. */
public interface PermissionCallback {
    void onPermissionResult(boolean isGranted);
}
