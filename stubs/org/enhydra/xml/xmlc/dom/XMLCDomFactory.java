// Stand-in for XMLC's XMLCDomFactory (XMLC is not served): makes the documents of compiled pages.
package org.enhydra.xml.xmlc.dom;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public interface XMLCDomFactory {
    Document createDocument(String namespaceURI, String qualifiedName, DocumentType docType);
}
