// Stand-in for the unserved PLDroidPlayer SDK (com.pili.pldroid.player): called when the video
// size becomes known or changes.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
