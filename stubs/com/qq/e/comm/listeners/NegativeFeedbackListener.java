package com.qq.e.comm.listeners;

/** Stand-in for the GDT ad SDK (not the real SDK): the player complained about an ad. */
public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
