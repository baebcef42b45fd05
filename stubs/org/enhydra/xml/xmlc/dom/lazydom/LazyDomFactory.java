// Stand-in for XMLC's LazyDomFactory (XMLC is not served): makes a page's document from a template.
package org.enhydra.xml.xmlc.dom.lazydom;

import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.xmlc.dom.XMLCDomFactory;

public abstract class LazyDomFactory implements XMLCDomFactory {
    // A document in which getNodeById(n) finds the copy of template node n
    public abstract LazyDocument createDocument(TemplateDOM template);
}
