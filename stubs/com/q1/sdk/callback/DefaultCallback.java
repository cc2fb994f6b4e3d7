package com.q1.sdk.callback;

import com.q1.sdk.entity.PayParams;

/** Stand-in for the platform SDK (not the real one): a callback that ignores every answer. */
public class DefaultCallback implements Q1Callback {
    @Override
    public void onAgreePriCallback(boolean isAgree) {
    }

    @Override
    public void onPayCallback(boolean isPaid, PayParams params) {
    }
}
