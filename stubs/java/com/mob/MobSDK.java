// Stand-in for the unserved MobSDK core (com.mob): SDK init and the user's privacy-policy consent,
// both accepted. The app's consent callback does nothing either way, so none is made.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
