// Stand-in for the unserved OkHttp helper library (com.ansen.http): result callback of
// HTTPCaller, called on the main thread.
package com.ansen.http.net;

public abstract class RequestDataCallback<T> {

    /** The parsed reply, or null when the request or the parsing failed. */
    public abstract void dataCallback(T obj);
}
