// Stand-in for XMLC's TemplateDOM (XMLC is not served): the template document that the pages'
// documents are made from.
package org.enhydra.xml.lazydom;

public class TemplateDOM {
    private final LazyDocument document;

    public TemplateDOM(LazyDocument document) {
        this.document = document;
    }

    public LazyDocument getDocument() {
        return document;
    }
}
