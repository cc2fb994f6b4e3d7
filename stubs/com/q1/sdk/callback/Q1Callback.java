package com.q1.sdk.callback;

import com.q1.sdk.entity.PayParams;

/** Stand-in for the platform SDK (not the real one): what the SDK answers the game. */
public interface Q1Callback {
    void onAgreePriCallback(boolean isAgree);

    void onPayCallback(boolean isPaid, PayParams params);
}
