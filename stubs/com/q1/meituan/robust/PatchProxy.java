package com.q1.meituan.robust;

/**
 * Stand-in for the hot-fix hook (not the real one): hands the call to the given patch when it
 * supports the method; otherwise answers "not supported" so the method's own body runs.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClass,
                                         Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupport(methodNumber, current, params)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, current, params);
        }
        return result;
    }
}
