// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): receives errors
// (-1 unknown, -2 open failed, -3 I/O); returning true means handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
