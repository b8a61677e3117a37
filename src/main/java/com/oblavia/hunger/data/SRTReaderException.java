/*
 * Exception type for the reader side, kept apart from SRTWriterException; each constructor passes
 * its message, cause or both straight to SRTException.
 */
package com.oblavia.hunger.data;

public class SRTReaderException extends SRTException {
    private static final long serialVersionUID = 1L;

    public SRTReaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public SRTReaderException(String message) {
        super(message);
    }

    public SRTReaderException(Throwable cause) {
        super(cause);
    }

}
