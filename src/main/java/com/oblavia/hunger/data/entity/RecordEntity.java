package com.oblavia.hunger.data.entity;

/**
 * The recording state and settings (MainActivity.recordEntity), and the event that changes them.
 * tag says what an event is about: 1 recording control (action 0 start/stop, 1 pause, 2 resume),
 * 2 sound on/off (is_audio), 3 orientation (is_vertical). As state, action is 0 idle, 1 recording,
 * 2 paused, and video_quality 0 standard, 1 high, 2 ultra-high.
 */
public class RecordEntity {

    /**
     * Frame rate of the ultra-high quality.
     */
    public static final int QUALITY_HIGH_FPS = 25;
    /**
     * Bit rate of the ultra-high quality, in bits per second.
     */
    public static final int QUALITY_ULTRAHIGH_BITRATE = 6000000;

    private int tag;
    private int action;
    private int video_quality;
    private boolean is_audio;
    private boolean is_vertical;
    private boolean skySwitch;
    private boolean is_shake;

    /**
     * An event with tag 1 carrying an action.
     */
    public RecordEntity(int action, int tag) {
        this.action = action;
        this.tag = tag;
    }

    /**
     * An event with tag 2 (flag is the sound switch) or tag 3 (flag is vertical).
     */
    public RecordEntity(boolean flag, int tag) {
        this.tag = tag;
        if (tag == 2) {
            this.is_audio = flag;
        } else if (tag == 3) {
            this.is_vertical = flag;
        }
    }

    public RecordEntity(int action, int video_quality, boolean is_audio, boolean is_vertical, boolean skySwitch, boolean is_shake) {
        this.action = action;
        this.video_quality = video_quality;
        this.is_audio = is_audio;
        this.is_vertical = is_vertical;
        this.skySwitch = skySwitch;
        this.is_shake = is_shake;
    }

    public int getTag() {
        return tag;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public boolean is_audio() {
        return is_audio;
    }

    public void setIs_audio(boolean is_audio) {
        this.is_audio = is_audio;
    }

    public boolean is_vertical() {
        return is_vertical;
    }

    public void setIs_vertical(boolean is_vertical) {
        this.is_vertical = is_vertical;
    }

    /**
     * Whether the floating window is shown.
     */
    public boolean isSkySwitch() {
        return skySwitch;
    }

    public void setSkySwitch(boolean skySwitch) {
        this.skySwitch = skySwitch;
    }

    /**
     * Whether shaking the phone starts or stops the recording.
     */
    public boolean is_shake() {
        return is_shake;
    }

    public void setIs_shake(boolean is_shake) {
        this.is_shake = is_shake;
    }
}
