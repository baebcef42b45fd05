// Stand-in for XMLC's HTMLObject (XMLC is not served): a page object holding an HTML document.
package org.enhydra.xml.xmlc.html;

import org.enhydra.xml.xmlc.XMLObject;

public interface HTMLObject extends XMLObject {
}
