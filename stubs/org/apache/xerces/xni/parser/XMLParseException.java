/* Stand-in for Xerces2's XMLParseException (xerces:xercesImpl is not on the build's class path): a parse error with its document position. */
package org.apache.xerces.xni.parser;

import org.apache.xerces.xni.XNIException;

/**
 * Unlike Xerces, this stub has no locator constructor, no literal or base system id, and no
 * position-listing toString.
 */
public class XMLParseException extends XNIException {
    private final String publicId;
    private final String expandedSystemId;
    private final int lineNumber;
    private final int columnNumber;

    public XMLParseException(String publicId, String expandedSystemId, int lineNumber, int columnNumber,
                             String message, Exception exception) {
        super(message, exception);
        this.publicId = publicId;
        this.expandedSystemId = expandedSystemId;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getExpandedSystemId() {
        return expandedSystemId;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getColumnNumber() {
        return columnNumber;
    }
}
