package com.q1.meituan.robust;

/**
 * Stand-in for the hot-fix hook (not the real one): a patch that may take over a method, named by
 * its number.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(int methodNumber, Object current, Object[] params);

    Object accessDispatch(int methodNumber, Object current, Object[] params);
}
