// Stand-in for XMLC's XMLObject (XMLC is not served): a page object, standing as the node of its document.
package org.enhydra.xml.xmlc;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface XMLObject extends Node {
    Document getDocument();

    String getMIMEType();

    String getEncoding();

    // The document written out as text
    String toDocument();
}
