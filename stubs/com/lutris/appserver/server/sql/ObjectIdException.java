// Stand-in for Enhydra's ObjectIdException (DODS is not served): written from its callers.
package com.lutris.appserver.server.sql;

public class ObjectIdException extends Exception {
    public ObjectIdException(String message) {
        super(message);
    }
}
