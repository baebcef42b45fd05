// Stand-in for XMLC's lazy HTML INPUT element (XMLC is not served), on Xerces's.
package org.enhydra.xml.lazydom.html;

import org.enhydra.xml.lazydom.LazyElement;

public class HTMLInputElementImpl extends org.apache.html.dom.HTMLInputElementImpl implements LazyElement {
    public HTMLInputElementImpl(LazyHTMLDocument owner, String tagName) {
        super(owner, tagName);
    }

    public void makeTemplateNode(int id) {
        ((LazyHTMLDocument)getOwnerDocument()).setNodeId(this, id);
    }

    // The output is always written from the document itself
    public void setPreFormattedText(String text) {
    }
}
