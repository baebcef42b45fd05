// Stand-in for Enhydra's HttpPresentationComms (the Enhydra server is not served): the request
// a presentation object answers and the response it writes, on the JDK's HTTP server.
package com.lutris.appserver.server.httpPresentation;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.enhydra.xml.xmlc.XMLObject;

public class HttpPresentationComms {
    public final Request request;
    public final Response response;

    public HttpPresentationComms(HttpExchange exchange) {
        request = new Request(exchange);
        response = new Response(exchange);
    }

    // The parameters of the query string, in ISO-8859-1 as the pages are
    public static class Request {
        private final HashMap parameters = new HashMap();

        Request(HttpExchange exchange) {
            // Only the query string is parsed, so form fields sent in a POST body are never seen,
            // unlike Enhydra's servlet-backed request, which reads them too.
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.ISO_8859_1);
                parameters.putIfAbsent(name,
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }

        public String getParameter(String name) {
            return (String)parameters.get(name);
        }
    }

    public static class Response {
        private final HttpExchange exchange;

        Response(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public void writeDOM(XMLObject page) throws IOException {
            byte[] body = page.toDocument().getBytes(page.getEncoding());
            exchange.getResponseHeaders().set("Content-Type", page.getMIMEType() + "; charset=" + page.getEncoding());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }
}
