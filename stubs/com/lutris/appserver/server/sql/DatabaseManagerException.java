// Stand-in for Enhydra's DatabaseManagerException (DODS is not served): written from its callers.
package com.lutris.appserver.server.sql;

public class DatabaseManagerException extends Exception {
    public DatabaseManagerException(String message) {
        super(message);
    }
}
