/* Stand-in for the TakePhoto library (com.jph.takephoto, 4.0 API as the app calls it), written from the app's callers: picks a picture through the system's pick or camera intent and hands the file back; compression and crop options are taken and left unapplied. */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** One call on TakePhoto held back until the permissions it needs are answered. */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
