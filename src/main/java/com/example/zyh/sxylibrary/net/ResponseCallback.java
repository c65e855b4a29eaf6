/*
 * Receives NetRequest results on the main thread; T sets the type the body is parsed into.
 */
package com.example.zyh.sxylibrary.net;

public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onError();

    public abstract void onFinish();
}
