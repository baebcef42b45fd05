// Stand-in for Enhydra's HttpPresentation (the Enhydra server is not served): a presentation object.
package com.lutris.appserver.server.httpPresentation;

import java.io.IOException;

public interface HttpPresentation {
    void run(HttpPresentationComms comms) throws HttpPresentationException, IOException;
}
