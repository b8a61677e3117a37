// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): receives player information
// (3 first frame, 701/702 buffering start/end, 20002 statistics once a second while playing).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
