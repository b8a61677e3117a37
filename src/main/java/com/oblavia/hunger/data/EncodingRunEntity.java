package com.oblavia.hunger.data;

/**
 * Event for MediaCodecService: action 97 starts a recording with the configuration, 99 stops it,
 * 98 and 101 report pause and resume.
 */
public class EncodingRunEntity {

    private int action;
    private String path;
    private Configuration configuration;

    public EncodingRunEntity(int action) {
        this.action = action;
    }

    /**
     * @param path output file, or null to let the service choose it
     */
    public EncodingRunEntity(int action, String path, Configuration configuration) {
        this.action = action;
        this.path = path;
        this.configuration = configuration;
    }

    public int getAction() {
        return action;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
