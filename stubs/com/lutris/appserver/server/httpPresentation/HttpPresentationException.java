// Stand-in for Enhydra's HttpPresentationException (the Enhydra server is not served).
package com.lutris.appserver.server.httpPresentation;

public class HttpPresentationException extends Exception {
    public HttpPresentationException(String message) {
        super(message);
    }

    public HttpPresentationException(String message, Throwable cause) {
        super(message, cause);
    }
}
