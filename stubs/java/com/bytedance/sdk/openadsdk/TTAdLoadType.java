// Stand-in for the unserved CSJ ad SDK (com.bytedance.sdk.openadsdk), which loads no ad: whether a load is for showing
// now or for preloading.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, LOAD, PRELOAD
}
