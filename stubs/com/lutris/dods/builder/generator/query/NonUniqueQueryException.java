// Stand-in for DODS's NonUniqueQueryException (DODS is not served): written from its callers.
package com.lutris.dods.builder.generator.query;

public class NonUniqueQueryException extends Exception {
    public NonUniqueQueryException(String message) {
        super(message);
    }
}
