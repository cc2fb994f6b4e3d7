package com.q1.meituan.robust;

/** Stand-in for the hot-fix hook (not the real one): what a patch answered. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
