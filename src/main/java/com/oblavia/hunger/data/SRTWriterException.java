/*
 * SRTWriter.write wraps each IOException in this type through the cause-only constructor; the
 * others forward to SRTException.
 */
package com.oblavia.hunger.data;

public class SRTWriterException extends SRTException {
    private static final long serialVersionUID = 1L;

    public SRTWriterException(String message, Throwable cause) {
        super(message, cause);
    }

    public SRTWriterException(String message) {
        super(message);
    }

    public SRTWriterException(Throwable cause) {
        super(cause);
    }

}
