// Stand-in for DODS's QueryException (DODS is not served): written from its callers.
package com.lutris.dods.builder.generator.query;

public class QueryException extends Exception {
    public QueryException(String message) {
        super(message);
    }
}
