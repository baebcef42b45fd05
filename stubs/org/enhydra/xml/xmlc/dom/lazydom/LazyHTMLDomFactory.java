// Stand-in for XMLC's LazyHTMLDomFactory (XMLC is not served): makes LazyHTMLDocuments.
package org.enhydra.xml.xmlc.dom.lazydom;

import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.lazydom.html.LazyHTMLDocument;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public class LazyHTMLDomFactory extends LazyDomFactory {
    // A template document; its HTML element is made when first asked for
    public Document createDocument(String namespaceURI, String qualifiedName, DocumentType docType) {
        return new LazyHTMLDocument();
    }

    public LazyDocument createDocument(TemplateDOM template) {
        return new LazyHTMLDocument(template);
    }
}
