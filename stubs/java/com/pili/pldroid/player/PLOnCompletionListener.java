// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): called when playback
// reaches the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
