// Stand-in for Enhydra's ClientPageRedirectException (the Enhydra server is not served):
// thrown by a presentation object, it sends the browser to another URL.
package com.lutris.appserver.server.httpPresentation;

public class ClientPageRedirectException extends HttpPresentationException {
    private final String url;

    public ClientPageRedirectException(String url) {
        super("Redirect to " + url);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
