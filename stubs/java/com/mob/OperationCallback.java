// Stand-in for the unserved MobSDK core (com.mob): the outcome of an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable t);
}
