package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): keeps the settings; the plain ads of the
 * stand-in don't depend on them.
 */
public class GlobalSetting {
    private static int sChannel;
    private static boolean sEnableMediationTool;
    private static boolean sEnableCollectAppInstallStatus;
    private static Map<String, String> sExtraUserData;

    public static void setChannel(int channel) {
        sChannel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        sEnableMediationTool = enable;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        sEnableCollectAppInstallStatus = enable;
    }

    public static void setExtraUserData(Map<String, String> extraUserData) {
        sExtraUserData = extraUserData;
    }
}
