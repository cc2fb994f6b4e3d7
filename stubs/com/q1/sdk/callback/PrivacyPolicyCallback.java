package com.q1.sdk.callback;

/** Stand-in for the platform SDK (not the real one): the player's answer to a privacy policy. */
public interface PrivacyPolicyCallback {
    void onPrivacyPolicyResult(boolean isAgree);
}
