// Stand-in for DODS's DataObjectException (DODS is not served): written from its callers.
package com.lutris.dods.builder.generator.query;

public class DataObjectException extends Exception {
    public DataObjectException(String message) {
        super(message);
    }

    public DataObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
