/* Stand-in for Xerces2's XNIException (xerces:xercesImpl is not on the build's class path): an unchecked exception that may wrap another. */
package org.apache.xerces.xni;

public class XNIException extends RuntimeException {
    private Exception exception;

    public XNIException(String message) {
        super(message);
    }

    public XNIException(Exception exception) {
        super(exception == null ? null : exception.getMessage());
        this.exception = exception;
    }

    public XNIException(String message, Exception exception) {
        super(message);
        this.exception = exception;
    }

    public Exception getException() {
        return exception != null ? exception : this;
    }

    @Override
    public synchronized Throwable getCause() {
        return exception;
    }
}
