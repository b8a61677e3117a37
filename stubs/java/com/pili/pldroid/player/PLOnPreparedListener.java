// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): called when preparation
// is done; preparedTime is the time in ms since prepareAsync().
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
