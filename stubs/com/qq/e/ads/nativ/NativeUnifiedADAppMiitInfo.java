package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK (not the real SDK): facts of an app an ad offers to download. */
public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();

    String getDescriptionUrl();

    String getIcpNumber();

    String getSuitableAge();

    String getIcpInfoUrl();
}
