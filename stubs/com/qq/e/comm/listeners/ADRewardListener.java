package com.qq.e.comm.listeners;

import java.util.Map;

/** Stand-in for the GDT ad SDK (not the real SDK). */
public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
