// Stand-in for the Enhydra application server (a host program that can't be had): reads the
// settings file, starts DODS and serves /<Name>.po with the presentation object <Name> of
// Application.PresentationPackage, / with Application.DefaultUrl, on Connection.Address
// (loopback by default) and Connection.Port, with the JDK's HTTP server.
package com.lutris.appserver.server.httpPresentation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.enhydra.dods.DODS;

public class HttpPresentationServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = start(DODS.readSettings(args.length > 0 ? args[0] : "phoneList.conf"));
        System.out.println("Serving http://" + server.getAddress().getHostString() + ":"
            + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(Properties settings) throws Exception {
        DODS.startup(settings);
        String presentationPackage = settings.getProperty("Application.PresentationPackage").trim();
        String defaultUrl = settings.getProperty("Application.DefaultUrl").trim();
        HttpServer server = HttpServer.create(new InetSocketAddress(
            settings.getProperty("Connection.Address", "127.0.0.1").trim(),
            Integer.parseInt(settings.getProperty("Connection.Port").trim())), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                handle(exchange, presentationPackage, path.equals("/") ? defaultUrl : path.substring(1));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, String presentationPackage, String page) throws IOException {
        Class presentation = null;
        try {
            // Only a single path segment of word characters is accepted, so a path such as
            // sub/Page.po gives 404, whereas Enhydra maps such folders to subpackages of the
            // presentation package.
            if (page.matches("\\w+\\.po")) {
                presentation = Class.forName(presentationPackage + "." + page.substring(0, page.length() - 3));
            }
        } catch (ClassNotFoundException e) {
            // no such page
        }
        if (presentation == null || !HttpPresentation.class.isAssignableFrom(presentation)) {
            send(exchange, 404, "Not found: " + page);
            return;
        }
        try {
            ((HttpPresentation)presentation.getDeclaredConstructor().newInstance())
                .run(new HttpPresentationComms(exchange));
        } catch (ClientPageRedirectException e) {
            exchange.getResponseHeaders().set("Location", e.getUrl());
            exchange.sendResponseHeaders(302, -1);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "Error: " + e);
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
