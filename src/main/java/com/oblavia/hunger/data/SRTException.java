package com.oblavia.hunger.data;

/**
 * Base of the subtitle (.srt) reading and writing errors.
 */
public class SRTException extends Exception {

    private static final long serialVersionUID = 1L;

    public SRTException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SRTException(String detailMessage) {
        super(detailMessage);
    }

    public SRTException(Throwable e) {
        super(e);
    }
}
