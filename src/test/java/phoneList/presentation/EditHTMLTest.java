package phoneList.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.w3c.dom.DOMException;

public class EditHTMLTest {
    @Test
    public void pageIsFilledAndWrittenAsHtml() throws Exception {
        EditHTML page = new EditHTML();
        assertEquals("text/html", page.getMIMEType());
        assertEquals("ISO-8859-1", page.getEncoding());
        assertEquals("first_text", page.getElementFirst_text().getValue());
        page.setTextFirst("Zo\u00e9");
        // Markup characters in text are escaped; the euro sign, outside ISO-8859-1, is written as
        // &#8364;, while é, inside it, stays as is.
        page.setTextLast("<O'Neil & \u20ac>");
        page.getElementFirst_text().setValue("Zo\u00e9");
        // In an attribute value the double quotes become &quot; and the apostrophe stays.
        page.getElementLast_text().setValue("\"O'Neil\"");
        page.getElementPhone_text().setValue("555-0107");
        page.getElementId().setValue("7");
        String html = page.toDocument();
        assertTrue(html, html.contains("<H1>Editing <SPAN id=\"first\">Zo\u00e9</SPAN> "
            + "<SPAN id=\"last\">&lt;O'Neil &amp; &#8364;&gt;</SPAN></H1>"));
        assertTrue(html.contains("<INPUT id=\"first_text\" name=\"first\" type=\"text\" value=\"Zo\u00e9\"> </TD>"));
        assertTrue(html.contains("value=\"&quot;O'Neil&quot;\""));
        assertTrue(html.contains("<INPUT id=\"phone_text\" name=\"phone\" type=\"text\" value=\"555-0107\">"));
        assertTrue(html.contains("<INPUT id=\"id\" name=\"id\" type=\"hidden\" value=\"7\">"));
        assertTrue(html.contains("window.open(\"ListPresentation.po\",\"_self\");"));
        assertTrue(html.contains("<TD>&nbsp;</TD>"));
        // getElementLast returns the second SPAN in document order, the same node, not a copy.
        assertSame(page.getElementLast(), page.getDocument().getElementsByTagName("SPAN").item(1));
    }

    @Test
    public void deepCloneIsIndependent() {
        EditHTML page = new EditHTML();
        page.setTextFirst("Anna");
        EditHTML copy = (EditHTML)page.cloneNode(true);
        assertNotSame(page.getDocument(), copy.getDocument());
        // The copy's elements belong to the copy's document, so changing them leaves the original
        // page untouched, as the checks below show.
        assertSame(copy.getDocument(), copy.getElementId().getOwnerDocument());
        assertTrue(copy.toDocument().contains(">Anna</SPAN>"));
        copy.setTextFirst("Berta");
        copy.getElementPhone_text().setValue("1");
        assertTrue(copy.toDocument().contains(">Berta</SPAN>"));
        assertTrue(page.toDocument().contains(">Anna</SPAN>"));
        assertEquals("phone_text", page.getElementPhone_text().getValue());
        // a fresh page is built from the template, untouched by the others
        assertTrue(new EditHTML().toDocument().contains(">dummy_first</SPAN>"));
        try {
            // Only a deep clone is supported; a shallow one throws NOT_SUPPORTED_ERR.
            page.cloneNode(false);
            fail();
        } catch (DOMException e) {
            assertEquals(DOMException.NOT_SUPPORTED_ERR, e.code);
        }
    }
}
