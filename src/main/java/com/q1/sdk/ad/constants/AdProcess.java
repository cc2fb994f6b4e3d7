package com.q1.sdk.ad.constants;

/**
 * 通用广告流程类
 */

public enum AdProcess {
    //广告实例化
    AD_CREATE(1),
    //广告加载成功
    AD_LOAD_SUC(2),
    //广告展示成功
    AD_SHOW_SUC(3),
    //广告关闭
    AD_CLOSE(100);
    /**
     * Stage an ad model is in. BaseAdModel picks which error callback to fire from it.
     */
    private final int process;

    AdProcess(int process) {
        this.process = process;
    }
}
