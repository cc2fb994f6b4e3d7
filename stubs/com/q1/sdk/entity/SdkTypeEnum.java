package com.q1.sdk.entity;

/** Stand-in for the platform SDK (not the real one): the kind of SDK build. */
public enum SdkTypeEnum {
    Glacier, Vest, Channel
}
