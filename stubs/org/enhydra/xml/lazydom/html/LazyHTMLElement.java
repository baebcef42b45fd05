// Stand-in for XMLC's LazyHTMLElement (XMLC is not served): an HTML element of a LazyHTMLDocument.
package org.enhydra.xml.lazydom.html;

import org.apache.html.dom.HTMLElementImpl;
import org.enhydra.xml.lazydom.LazyElement;

public class LazyHTMLElement extends HTMLElementImpl implements LazyElement {
    public LazyHTMLElement(LazyHTMLDocument owner, String tagName) {
        super(owner, tagName);
    }

    public void makeTemplateNode(int id) {
        ((LazyHTMLDocument)getOwnerDocument()).setNodeId(this, id);
    }

    // The output is always written from the document itself
    public void setPreFormattedText(String text) {
    }
}
