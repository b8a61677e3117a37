// Stand-in for the unserved MobSDK core (com.mob): the outcome of an SDK operation. The app
// subclasses it with its own onComplete and onFailure, which the stand-in never calls.
package com.mob;

public abstract class OperationCallback<T> {
}
