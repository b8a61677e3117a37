/*
 * Subtype of SRTException whose constructors pass a message, a cause or both straight to the
 * parent.
 */
package com.oblavia.hunger.data;

public class InvalidSRTException extends SRTException {


	/**
	 * Fixed serialization version for this exception class.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidSRTException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InvalidSRTException(String detailMessage) {
        super(detailMessage);
    }

	public InvalidSRTException(Throwable e) {
		super(e);
	}
}
