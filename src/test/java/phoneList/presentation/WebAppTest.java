/*
 * Drives the phone list web application over HTTP: starts the server once from the test database
 * settings, fetches pages and redirects through HttpURLConnection, and checks the list, the edit
 * page and the edit action. page expects a 200 answer in ISO-8859-1 and decodes it the same way;
 * redirect expects a 302 and returns its Location. Only the update test changes a row, id 5, which
 * no other test checks, so the tests pass in any order.
 */
package phoneList.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lutris.appserver.server.httpPresentation.HttpPresentationServer;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import phoneList.TestDatabase;

public class WebAppTest {
    private static HttpServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = HttpPresentationServer.start(TestDatabase.settings());
    }

    @AfterClass
    public static void stop() {
        // Stops at once, with no delay for open exchanges.
        server.stop(0);
    }

    private static HttpURLConnection get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection)new URL("http://127.0.0.1:"
            + server.getAddress().getPort() + "/" + path).openConnection();
        // Redirects are not followed, so the 302 and its Location can be checked.
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    private static String page(String path) throws Exception {
        HttpURLConnection conn = get(path);
        assertEquals(200, conn.getResponseCode());
        assertEquals("text/html; charset=ISO-8859-1", conn.getContentType());
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    private static String redirect(String path) throws Exception {
        HttpURLConnection conn = get(path);
        assertEquals(302, conn.getResponseCode());
        return conn.getHeaderField("Location");
    }

    @Test
    public void listShowsEverybodyWithEditLinks() throws Exception {
        String list = page("");
        assertEquals(list, page("ListPresentation.po"));
        assertTrue(list, list.contains("<TR><TD>Alice</TD><TD>Baker</TD><TD>555-0104</TD>"
            + "<TD><A href=\"EditPresentation.po?id=4\">Edit</A></TD></TR><TR><TD>Bob</TD>"));
        assertTrue(list.indexOf(">Jane<") < list.indexOf(">John<"));
        assertTrue(list.indexOf(">Brown<") < list.indexOf(">Jane<"));
        // A page name must end in .po and name a presentation object: Nothing, ListHTML and a bare
        // ListPresentation all give 404.
        assertEquals(404, get("Nothing.po").getResponseCode());
        assertEquals(404, get("ListHTML.po").getResponseCode());
        assertEquals(404, get("ListPresentation").getResponseCode());
    }

    @Test
    public void editPageShowsThePersonOrReturnsToTheList() throws Exception {
        String edit = page("EditPresentation.po?id=2");
        assertTrue(edit, edit.contains("<H1>Editing <SPAN id=\"first\">Jane</SPAN> <SPAN id=\"last\">Smith</SPAN>"));
        assertTrue(edit.contains("name=\"first\" type=\"text\" value=\"Jane\""));
        assertTrue(edit.contains("name=\"last\" type=\"text\" value=\"Smith\""));
        assertTrue(edit.contains("name=\"phone\" type=\"text\" value=\"555-0102\""));
        assertTrue(edit.contains("name=\"id\" type=\"hidden\" value=\"2\""));
        // An unknown, malformed or missing id sends the browser back to the list instead of
        // showing an error.
        assertEquals("ListPresentation.po", redirect("EditPresentation.po?id=99"));
        assertEquals("ListPresentation.po", redirect("EditPresentation.po?id=x"));
        assertEquals("ListPresentation.po", redirect("EditPresentation.po"));
    }

    @Test
    public void updateSavesAndReturnsToTheList() throws Exception {
        assertEquals("ListPresentation.po",
            redirect("DoActionPresentation.po?action=edit&id=5&first=Karl&last=J%F6rg&phone=555+0200&add=Update"));
        assertTrue(page("").contains("<TD>Karl</TD><TD>J\u00f6rg</TD><TD>555 0200</TD>"));
        assertTrue(page("EditPresentation.po?id=5").contains("value=\"J\u00f6rg\""));
        // Updating an id that does not exist also redirects to the list.
        assertEquals("ListPresentation.po", redirect("DoActionPresentation.po?action=edit&id=98&first=A&last=B&phone=C"));
    }

    @Test
    public void emptyFieldOrCancelSavesNothing() throws Exception {
        assertEquals("EditPresentation.po?id=3",
            redirect("DoActionPresentation.po?action=edit&id=3&first=Rob&last=&phone=555-0300"));
        assertEquals("ListPresentation.po",
            redirect("DoActionPresentation.po?action=edit&id=3&first=Rob&last=Brown&phone=555-0300&cancel=Cancel"));
        assertTrue(page("").contains("<TD>Bob</TD><TD>Brown</TD><TD>555-0103</TD>"));
        // The refusal message still shows on a later request for the edit page, after the cancel
        // and the list.
        assertTrue(page("EditPresentation.po?id=3").contains("Empty fields are not allowed."));
    }
}
